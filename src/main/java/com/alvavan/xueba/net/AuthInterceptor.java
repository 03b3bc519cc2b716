package com.alvavan.xueba.net;

import android.text.TextUtils;

import b.al;
import b.am;
import b.ax;
import b.ay;
import b.bc;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.util.LogUtil2;

import java.io.IOException;

/**
 * Keeps no state, so one shared instance serves every request.
 */
final class AuthInterceptor implements al {

    public static final AuthInterceptor INSTANCE = new AuthInterceptor();

    // Adds the JSON, platform and authorization headers to every request
    @Override
    public final bc a(am chain) throws IOException {
        ax orgRequest = chain.a();
        // Logs the request before any headers are added.
        LogUtil2.debug(orgRequest.b() + "->" + orgRequest.a().toString());
        ay builder = orgRequest.e();
        builder.b("Content-Type", "application/json").b("os", "android");
        String appKey = MyApplication.getInstance().getAppKey();
        // Authorization is added only when an app key exists; otherwise the request goes without
        // it.
        if (!TextUtils.isEmpty(appKey)) {
            builder.b("Authorization", appKey);
        }
        return chain.a(builder.a());
    }
}
