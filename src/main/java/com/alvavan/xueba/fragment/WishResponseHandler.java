/*
 * Stores the wish returned by the server in the product detail fragment and refreshes its bargain
 * button from it. onFinish closes the fragment's dialog mDialog.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.ShopWish;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class WishResponseHandler extends ResponseHandler<ShopWish> {

    final PointsProductDetailFragment fragment;

    WishResponseHandler(PointsProductDetailFragment pointsProductDetailFragment) {
        this.fragment = pointsProductDetailFragment;
    }

    @Override
    public void onFinish() {
        this.fragment.mDialog.dismiss();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ShopWish wish) {
        this.fragment.mWish = wish;
        this.fragment.updateBargainButton();
    }
}
