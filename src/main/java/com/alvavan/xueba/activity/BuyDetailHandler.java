/*
 * Receives the purchase details for a course and, when they list one or more products, opens
 * BuyDetailActivity with the details under the extra "buy_detail". A null body or a null or empty
 * product list opens nothing. The course screen's dialog is dismissed in onFinish.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.bean.BuyDetail;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class BuyDetailHandler extends ResponseHandler<BuyDetail> {
    final CourseActivity activity;

    BuyDetailHandler(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, BuyDetail data) {
        // A course on sale opens its purchase details.
        if (data != null && data.getProducts() != null && !data.getProducts().isEmpty()) {
            Intent intent = new Intent(activity, BuyDetailActivity.class);
            intent.putExtra("buy_detail", data);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
