package com.alvavan.xueba.net;

import b.ar;
import b.at;
import b.w;

import java.util.concurrent.TimeUnit;

final class HttpClientFactory extends a.d.b.k implements a.d.a.a_2 {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    HttpClientFactory(){
        super(0);
    }

    @Override
    public Object a() {
        return createClient();
    }

    /**
     * Each call builds a new client carrying AuthInterceptor, so callers wanting one shared client
     * must keep the result.
     */
    public final ar createClient() {
        at okHttpBuilder = new at();
        okHttpBuilder.a(5000, TimeUnit.SECONDS);
        okHttpBuilder.c(3000, TimeUnit.SECONDS);
        okHttpBuilder.b(3000, TimeUnit.SECONDS);
        okHttpBuilder.a(AuthInterceptor.INSTANCE);
        ar client = okHttpBuilder.a();
        w dispatcher = client.s();
        dispatcher.a(1);
        return client;
    }
}
