package com.alvavan.xueba.net;

import com.alvavan.xueba.annotation.TypeName;

import b.ar;

import d.ay;

import java.util.HashMap;

public final class ServiceFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
    private static final a.b_2<ar> client = a.c_2.a(HttpClientFactory.INSTANCE);
    private static final HashMap<Object, Object> services = new HashMap<>();

    private ServiceFactory(){

    }

    /**
     * Builds one service per interface and reuses it. The interface must carry TypeName, whose
     * value is used as the base URL.
     */
    public final <T> T createService(Class<T> clazz) {
        if (!services.containsKey(clazz)) {
            String baseUrl = clazz.getAnnotation(TypeName.class).value();
            T service = new ay().a(client.a()).a((d.l) d.a.a.a_2.a()).a(baseUrl).a().a(clazz);
            services.put(clazz, service);
        }
        return (T) services.get(clazz);
    }
}
