/*
 * Handles a points-product request by opening JustFragmentActivity for that product. The activity
 * gets the user's points and, when set, the fragment's current coupon and wish.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;

import com.alvavan.xueba.activity.JustFragmentActivity;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

public final class PointsProductCallback extends ResponseHandler<PointsProduct> {
    final MainMallFragment fragment;


    PointsProductCallback(MainMallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, PointsProduct data) {
        // A response that arrives after the fragment is hidden or detached opens nothing.
        if (!fragment.isHidden() && !fragment.isDetached()) {
            Intent intent = new Intent(MainMallFragment.getHostActivity(fragment), JustFragmentActivity.class);
            // Flag 1 is passed through as is to JustFragmentActivity.
            intent.putExtra("flag", 1);
            intent.putExtra("PointsProduct", data);
            intent.putExtra("MyPoints", fragment.getPoints());
            // Coupon and wish extras are optional; they are left out when null, not put in as
            // null.
            if (MainMallFragment.getCoupon(fragment) != null) {
                intent.putExtra("Coupon", MainMallFragment.getCoupon(fragment));
            }

            if (MainMallFragment.getWish(fragment) != null) {
                intent.putExtra("ShopWish", MainMallFragment.getWish(fragment));
            }

            MainMallFragment.getHostActivity(fragment).startActivity(intent);
        }
    }

    @Override
    public void onFailure() {
        // A failed request only passes the HIDE_LOADING constant to the host activity.
        MainMallFragment.getHostActivity(fragment).setMessage(null, MainActivity.Companion.getHIDE_LOADING());
    }
}
