/*
 * Opens the sign-in screen once the sign statuses arrive, passing the statuses and whether signing
 * is enabled on the stored active page. The screen is started for a result with request code 2,
 * and onFinish calls showEmpty on the activity.
 */
package com.alvavan.xueba.activity;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.activity.user.SignActivity;
import com.alvavan.xueba.bean.SignStatus;
import com.alvavan.xueba.net.ResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.http.Header;

public final class SignStatusHandler extends ResponseHandler<ArrayList<SignStatus>> {
    final MainActivity activity;

    SignStatusHandler(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<SignStatus> data) {
        Intent intent = new Intent(this.activity, SignActivity.class);
        // With no active page stored yet, status is false, and only a sign_enabled of exactly 1
        // gives true.
        if (MainActivity.getActivePage() != null && MainActivity.getActivePage().getSign_enabled() == 1) {
            intent.putExtra("status", true);
        } else {
            intent.putExtra("status", false);
        }
        intent.putExtra("SignStatuss", (Serializable) data);
        this.activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onFinish() {
        this.activity.showEmpty();
    }
}
