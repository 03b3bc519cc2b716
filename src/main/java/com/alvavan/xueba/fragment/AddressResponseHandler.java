/*
 * Opens the order page for the product shown in the points product detail fragment once an address
 * request ends. Both a successful reply and a failed one open it, carrying the product, the coupon
 * and the address, or no address after a failure. onFinish closes the fragment's mDialog, and a
 * network error shows only a toast and opens no page.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;

import com.alvavan.xueba.activity.mall.OrderActivity;
import com.alvavan.xueba.bean.Address;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class AddressResponseHandler extends ResponseHandler<Address> {

    final PointsProductDetailFragment fragment;

    AddressResponseHandler(PointsProductDetailFragment pointsProductDetailFragment) {
        this.fragment = pointsProductDetailFragment;
    }

    private void openOrder(Address address) {
        // Nothing is started when the fragment is not added, hidden or detached, so a late reply opens no
        // page.
        if (this.fragment.isAdded() && !this.fragment.isHidden() && !this.fragment.isDetached()) {
            // Request code 1 marks this launch, so the fragment can tell its result apart when the
            // order page returns.
            this.fragment.startActivityForResult(new Intent(this.fragment.activity, OrderActivity.class).putExtra("product", this.fragment.mProduct).putExtra("address", address).putExtra("Coupon", this.fragment.coupon), 1);
        }
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onFinish() {
        this.fragment.mDialog.dismiss();
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onSuccess(int statusCode, Header[] headers, Address response) {
        openOrder(response);
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
        openOrder(null);
    }

    @Override // com.alvavan.xueba.net.ResponseHandler
    public void onError(Throwable e) {
        ViewUtils.showToast("网络堵塞！");
    }
}
