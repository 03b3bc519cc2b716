/*
 * Handles the dynamic-key response. On success it parses the JSON body and sends its "dynamicKey"
 * field, together with the parent mobile number, through AgoraKeyManager.sendSignalingMessage. A
 * parse or send exception, or a failed request, reports -100 through manager.api.selectItem.
 */
package com.alvavan.xueba.download;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class DynamicKeyHandler extends ResponseHandler<String> {
    final AgoraKeyManager manager;
    final String parentMobile;

    DynamicKeyHandler(AgoraKeyManager manager, String s) {
        this.manager = manager;
        parentMobile = s;
    }

    @Override
    public void onSuccess(int status, Header headers[], String response) {
        // Any exception here, including from parsing the body or from sendSignalingMessage, leads
        // to a toast plus the -100 code.
        try {
            JSONObject json = JSON.parseObject(response);
            manager.sendSignalingMessage(parentMobile, json.getString("dynamicKey"));
        } catch (Exception e) {
            ViewUtils.showToast("\u7F51\u7EDC\u5F02\u5E38\uFF01");
            manager.api.selectItem(-100);
        }
    }

    @Override
    public void onFailure(int status, Header headers[], String response, Throwable e) {
        // The base failure handling runs before the -100 code is reported.
        super.onFailure(status, headers, response, e);
        manager.api.selectItem(-100);
    }
}
