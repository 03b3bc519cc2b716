package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.Order;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class OrderResponseHandler extends ResponseHandler<Order> {
    final PayActivity activity;

    OrderResponseHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, Order data) {
        // The order is placed; whether its trade is paid is the server's answer, asked at once.
        // No payment service is in the app, so nothing is paid here.
        if (data != null) {
            activity.requestPay(data.getTrade_no());
        }
    }

    @Override
    public void onFailure() {
        activity.mDialog.dismiss();
    }
}
