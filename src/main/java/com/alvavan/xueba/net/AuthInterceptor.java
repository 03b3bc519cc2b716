/*
 * OkHttp interceptor that logs each request's method and URL, then forwards a rebuilt copy with
 * JSON content-type and android os headers, plus the application's app key as Authorization when
 * one is set. INSTANCE holds one shared instance.
 */
package com.alvavan.xueba.net;

import android.text.TextUtils;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.util.LogUtil2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class AuthInterceptor implements Interceptor {

    public static final AuthInterceptor INSTANCE = new AuthInterceptor();

    // Adds the JSON, platform and authorization headers to every request
    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request orgRequest = chain.request();
        LogUtil2.debug(orgRequest.method() + "->" + orgRequest.url().toString());
        Request.Builder builder = orgRequest.newBuilder();
        builder.addHeader("Content-Type", "application/json").addHeader("os", "android");
        String appKey = MyApplication.getInstance().getAppKey();
        // A null or empty key sends the request without any Authorization header.
        if (!TextUtils.isEmpty(appKey)) {
            builder.addHeader("Authorization", appKey);
        }
        return chain.proceed(builder.build());
    }
}
