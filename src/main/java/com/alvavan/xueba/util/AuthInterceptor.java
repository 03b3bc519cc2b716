/*
 * OkHttp interceptor that logs each request, sends it to the network instead of the HTTP cache,
 * and adds a Basic Authorization header only when the request's full URL string exactly equals the
 * URL given at construction. FileDownloader installs one per download, so only that download's URL
 * is authenticated.
 */
package com.alvavan.xueba.util;

import android.util.Base64;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class AuthInterceptor implements Interceptor {
    final String url;

    AuthInterceptor(String url) {
        this.url = url;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String urlStr = request.url().toString();
        LogUtil2.debug(request.method() + "->" + urlStr);
        Request.Builder builder = request.newBuilder();

        builder.cacheControl(CacheControl.FORCE_NETWORK);

        if (urlStr.equals(url)) {
            builder.addHeader("Authorization", "Basic " + Base64.encodeToString("CLIENT_ID:CLIENT_SECRET".getBytes(), Base64.NO_WRAP));
        } else {
            LogUtil.writeLog(url + "->" + urlStr);
        }
        return chain.proceed(builder.build());
    }
}
