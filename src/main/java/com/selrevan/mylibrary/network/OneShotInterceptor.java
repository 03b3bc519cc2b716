/*
 * The first interceptor on the shared client takes HttpManager's custom interceptor and clears it
 * under a lock on the manager, so only one request can pick it up; with none set, the request goes
 * on unchanged.
 */
package com.selrevan.mylibrary.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

class OneShotInterceptor implements Interceptor {
    final HttpManager manager;

    OneShotInterceptor(HttpManager manager) {
        this.manager = manager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response res;
        // a custom interceptor handles only the next request, then is cleared
        Interceptor custom;
        synchronized (manager) {
            custom = manager.interceptor;
            manager.interceptor = null;
        }
        if (custom != null) {
            res = custom.intercept(chain);
        } else {
            res = chain.proceed(chain.request());
        }
        return res;
    }
}
