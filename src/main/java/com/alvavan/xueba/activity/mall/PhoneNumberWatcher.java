/*
 * Watches the recharge number field and starts a lookup on the typed phone number for mobile or
 * data recharges. The lookup's reply goes to the activity's info handler. It hides tv_sp whenever
 * the length is not 11 and shows it when a lookup condition is met.
 */
package com.alvavan.xueba.activity.mall;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.util.CommonUtils;

class PhoneNumberWatcher implements TextWatcher {
    PhoneNumberWatcher(RechargeActivity _activity) {
        activity = _activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String number = s.toString();
        // Any length other than 11 hides it, for example deleting one digit from a full number.
        if (s.length() != 11) {
            activity.tv_sp.setVisibility(View.INVISIBLE);
        }
        // A lookup needs exactly 11 characters, a non-empty lastPhone that differs from the new
        // number, and a valid phone format, so an empty lastPhone blocks every lookup and
        // lastPhone is not updated here.
        if (s.length() == 11 && !TextUtils.isEmpty(activity.lastPhone) && !number.equals(activity.lastPhone) && CommonUtils.INSTANCE.isPhoneNumber(number)) {
            activity.tv_sp.setVisibility(View.VISIBLE);
            RequestHandle handle = null;
            RequestParams params = new RequestParams();
            params.put("mobile", number);
            // For flag 1 or any other value, handle stays null, so no request or progress dialog
            // follows, although tv_sp was already made visible.
            switch (activity.flag) {
                case 2:
                    handle = HttpClientPool.getInstance().get(ApiUrls.directMobileUrl + "?version=" + activity.mVersionCode, params, activity.mInfoHandler);
                    break;
                case 3:
                    handle = HttpClientPool.getInstance().get(ApiUrls.directMflowUrl + "?version=" + activity.mVersionCode, params, activity.mInfoHandler);
                    break;
            }
            if (handle != null) {
                activity.mProgressDialog.bindRequest(handle);
                activity.mProgressDialog.showWithMessage("加载中...");
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    final RechargeActivity activity;
}
