/*
 * Requests a verification code for a phone number and controls the view's verification button. The
 * button is disabled before the request, and VerifyCodeCallback re-enables it on every outcome
 * except a code 0 reply.
 */
package com.alvavan.xueba.download;

import android.app.Activity;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.bean.VerifyMobile;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.SignUtil;
import com.alvavan.xueba.contract.StateView;

public class MobileVerifier {
    StateView callback;
    /**
     * Created once in the constructor and shared by every sendVerifyCode call.
     */
    private ResponseHandler<VerifyMobile> verifyCallback;

    public MobileVerifier(StateView callback) {
        this.verifyCallback = new VerifyCodeCallback(this);
        this.callback = callback;
    }

    public void sendVerifyCode(Activity activity, String phone, int type) {
        // Disabled first so the button is already off before any reply can arrive.
        this.callback.disableVerificationButton();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("c", type);
        // The signature is built from the phone and a fixed 1, while type travels separately as c.
        params.put("signature", SignUtil.buildMobileSign(activity, phone, 1));
        RequestHandle handler = HttpClientPool.getInstance().get(ApiUrls.verifyMobileUrl, params, this.verifyCallback);
        this.callback.showError("发送验证码中...", handler);
    }
}
