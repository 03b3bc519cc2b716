/*
 * Shows the message of a SimpleData server reply as a toast; a null reply or an empty message
 * shows nothing, and the held AppsActivity is not touched here.
 */
package com.alvavan.xueba.activity;

import android.text.TextUtils;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

import org.apache.http.Header;

class SeeTaskHandler extends ResponseHandler<SimpleData> {
    final AppsActivity activity;

    SeeTaskHandler(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData data) {
        // The server says what is left to do for the task.
        if (data != null && !TextUtils.isEmpty(data.getMsg())) {
            ToastUtil.show(data.getMsg());
        }
    }
}
