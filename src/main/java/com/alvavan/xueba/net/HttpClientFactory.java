/*
 * Builds the OkHttpClient that ServiceFactory creates lazily; implementing Function0 lets
 * LazyKt.lazy call invoke on first use. Each request passes through AuthInterceptor first and then
 * through the host-redirect interceptor.
 */
package com.alvavan.xueba.net;

import com.alvavan.xueba.config.ServerConfig;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

final class HttpClientFactory extends Lambda<OkHttpClient> implements Function0<OkHttpClient> {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    HttpClientFactory(){
        super(0);
    }

    @Override
    public OkHttpClient invoke() {
        return createClient();
    }

    public final OkHttpClient createClient() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        // A connection may take up to 5 s, and each write and read up to 3 s.
        okHttpBuilder.connectTimeout(5000, TimeUnit.MILLISECONDS);
        okHttpBuilder.writeTimeout(3000, TimeUnit.MILLISECONDS);
        okHttpBuilder.readTimeout(3000, TimeUnit.MILLISECONDS);
        okHttpBuilder.addInterceptor(AuthInterceptor.INSTANCE);
        // The backend setting may send each request's host to another address (ServerConfig).
        okHttpBuilder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(ServerConfig.redirect(chain.request().url().toString())).build()));
        OkHttpClient client = okHttpBuilder.build();
        Dispatcher dispatcher = client.dispatcher();
        // With maxRequests set to 1, the dispatcher runs one asynchronous call at a time and
        // queues the rest, so a slow request delays every later one.
        dispatcher.setMaxRequests(1);
        return client;
    }
}
