/*
 * Creates Retrofit service implementations and caches one per interface class in a static map, so
 * later calls with the same class return the same object. Every service shares one lazily built
 * OkHttpClient from HttpClientFactory and uses a fastjson converter.
 */
package com.alvavan.xueba.net;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.alvavan.xueba.annotation.TypeName;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.OkHttpClient;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class ServiceFactory {
    public static final ServiceFactory INSTANCE = new ServiceFactory();
    private static final Lazy<OkHttpClient> client = LazyKt.lazy(HttpClientFactory.INSTANCE);
    private static final HashMap<Object, Object> services = new HashMap<>();

    private ServiceFactory(){

    }

    public final <T> T createService(Class<T> clazz) {
        if (!services.containsKey(clazz)) {
            // The base URL comes from the class's @TypeName value. A class without that annotation
            // throws NullPointerException, and Retrofit rejects a base URL that does not end in
            // '/'.
            String baseUrl = clazz.getAnnotation(TypeName.class).value();
            T service = new Retrofit.Builder().client(client.getValue()).addConverterFactory((Converter.Factory) Retrofit2ConverterFactory.create()).baseUrl(baseUrl).build().create(clazz);
            services.put(clazz, service);
        }
        return (T) services.get(clazz);
    }
}
