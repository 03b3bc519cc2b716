/*
 * Stores the loaded shop wish on the activity and refreshes the bargain button from it. The
 * progress dialog is dismissed in onFinish rather than in onSuccess.
 */
package com.alvavan.xueba.activity.mall;

import com.alvavan.xueba.bean.ShopWish;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class WishResponseHandler extends ResponseHandler<ShopWish> {
    WishResponseHandler(RechargeActivity _activity) {
        super();
        activity = _activity;
    }

    final RechargeActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers, ShopWish response) {
        activity.mWish = response;
        activity.updateBargainButton();
    }

    @Override
    public void onFinish() {
        activity.mProgressDialog.dismiss();
    }
}
