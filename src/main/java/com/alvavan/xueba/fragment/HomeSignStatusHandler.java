/*
 * Opens SignActivity with the reply's sign-in statuses under "SignStatuss", plus a boolean
 * "status" that says whether signing is allowed. Nothing opens once the fragment is detached, and
 * onFinish hides the loading state.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;

import com.alvavan.xueba.activity.user.SignActivity;
import com.alvavan.xueba.bean.SignStatus;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class HomeSignStatusHandler extends ResponseHandler<ArrayList<SignStatus>> {
    final HomeFragment fragment;

    HomeSignStatusHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<SignStatus> data) {
        if (!fragment.isAdded()) {
            return;
        }
        // The week's sign-in opens; signing is offered only when the active page enables it.
        Intent intent = new Intent(fragment.activity, SignActivity.class);
        // A missing active page counts as signing disabled; only a sign_enable of exactly 1 allows
        // it.
        intent.putExtra("status", fragment.mActivePage != null && fragment.mActivePage.getSign_enable() == 1);
        intent.putExtra("SignStatuss", data);
        fragment.startActivity(intent);
    }

    @Override
    public void onFinish() {
        HomeFragment.hideLoading(fragment);
    }
}
