/*
 * Handles the reply to a ForgetActivity password change: success closes the screen, failures toast
 * a message chosen by the server's code, and the loading dialog is dismissed when the request
 * ends.
 */
package com.alvavan.xueba.activity.user;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class ModifyPasswordCallback extends ResponseHandler<SimpleData> {
    final ForgetActivity activity;

    ModifyPasswordCallback(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData data) {
        // Only code 0 counts as success; any other code in a successful reply shows nothing and
        // leaves the screen open.
        if (data.getCode() == 0) {
            ViewUtils.showToast("修改成功");
            activity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        SimpleData data;
        int code;
        try {
            data = JSON.parseObject(responseString, SimpleData.class);
            code = data.getCode();
        } catch (Exception e) {
            code = 0;
        }
        switch (code) {
            case 1:
                ViewUtils.showToast("服务器错误");
                break;
            case 2:
                ViewUtils.showToast("不存在的用户");
                break;
            case 3:
                ViewUtils.showToast("验证码错误");
                break;
            default:
                ViewUtils.showToast("服务器错误");
                break;

        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
