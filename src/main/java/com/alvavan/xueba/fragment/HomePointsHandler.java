/*
 * Stores the reply in HomeFragment's mPoints and redraws the points text only while the fragment
 * is attached; a null reply keeps the points already held.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class HomePointsHandler extends ResponseHandler<MyPoints> {
    final HomeFragment fragment;

    HomePointsHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, MyPoints data) {
        if (data != null) {
            fragment.mPoints = data;
            if (fragment.isAdded()) {
                fragment.updatePointsText();
            }
        }
    }
}
