package com.alvavan.xueba.util;

import android.util.Base64;

import b.bc;

import java.io.IOException;

final class AuthInterceptor implements b.al {
    final String url;

    AuthInterceptor(String url) {
        this.url = url;
    }

    @Override
    public bc a(b.am chain) throws IOException {
        b.ax request = chain.a();
        String urlStr = request.a().toString();
        LogUtil2.debug(request.b() + "->" + urlStr);
        b.ay builder = request.e();

        builder.a(b.e.a);

        // The Basic Authorization value is sent only when the request URL exactly matches the one
        // given at construction. Other URLs are only logged.
        if (urlStr.equals(url)) {
            builder.b("Authorization", "Basic " + Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP));
        } else {
            LogUtil.writeLog(url + "->" + urlStr);
        }
        return chain.a(builder.a());
    }
}
