/*
 * Reads signalingKey from the JSON reply and logs the uid into AgoraManager with it. Errors reach
 * the manager's api through insertItem: -100 when parsing or login throws, or the HTTP status when
 * the request fails.
 */
package com.alvavan.xueba.download;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.rts.AgoraManager;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class SignalingKeyCallback extends ResponseHandler<String> {
    final AgoraKeyManager requester;
    final int uid;

    SignalingKeyCallback(AgoraKeyManager requester, int uid) {
        this.requester = requester;
        this.uid = uid;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        // Also catches a body that yields no object and exceptions thrown by the login call
        // itself, not only malformed JSON.
        try {
            JSONObject data = JSON.parseObject(response);
            AgoraManager.getInstance().login(this.uid, data.getString("signalingKey"), new ResourceCallbackAdapter(this));
        } catch (Exception e) {
            ViewUtils.showToast("网络异常！");
            this.requester.api.insertItem(-100);
        }
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        this.requester.api.insertItem(statusCode);
    }
}
