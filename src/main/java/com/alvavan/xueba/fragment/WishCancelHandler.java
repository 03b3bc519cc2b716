/*
 * Handles the reply to a wish cancel request from the product detail fragment. Code 0 clears the
 * fragment's wish and any other code keeps it. The bargain button is refreshed either way and the
 * server's message is shown as a toast, while onFinish closes mDialog.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class WishCancelHandler extends ResponseHandler<SimpleData> {

    final PointsProductDetailFragment fragment;

    WishCancelHandler(PointsProductDetailFragment pointsProductDetailFragment) {
        this.fragment = pointsProductDetailFragment;
    }

    @Override
    public void onFinish() {
        this.fragment.mDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData response) {
        if (response.getCode() == 0) {
            this.fragment.mWish = null;
        }
        this.fragment.updateBargainButton();
        ViewUtils.showToast(response.getMsg());
    }
}
