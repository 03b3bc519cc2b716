package com.alvavan.xueba.download;

import android.app.Activity;

import com.b.a.a.x;
import com.b.a.a.z;
import com.alvavan.xueba.bean.VerifyMobile;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.SignUtil;
import com.alvavan.xueba.contract.StateView;

public class MobileVerifier {
    StateView callback;
    private ResponseHandler<VerifyMobile> verifyCallback;

    public MobileVerifier(StateView callback) {
        this.verifyCallback = new VerifyCodeCallback(this);
        this.callback = callback;
    }

    public void sendVerifyCode(Activity activity, String phone, int type) {
        this.callback.loadDefaultLayout();
        z params = new z();
        params.a("mobile", phone);
        params.a("c", type);
        params.a("signature", SignUtil.buildMobileSign(activity, phone, 1));
        x handler = HttpClientPool.getInstance().get(ApiUrls.verifyMobileUrl, params, this.verifyCallback);
        this.callback.showLoading("发送验证码中...", handler);
    }
}
