/*
 * Handles the reply to clearing the shop wish. A response code of 0 drops the activity's wish, and
 * every success reply refreshes the bargain button and shows the server message as a toast.
 */
package com.alvavan.xueba.activity.mall;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class WishClearHandler extends ResponseHandler<SimpleData> {
    WishClearHandler(RechargeActivity _activity) {
        super();
        activity = _activity;
    }

    final RechargeActivity activity;

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData response) {
        if (response.getCode() == 0) {
            activity.mWish = null;
        }
        activity.updateBargainButton();
        ViewUtils.showToast(response.getMsg());
    }

    @Override
    public void onFinish() {
        activity.mProgressDialog.dismiss();
    }
}
