package com.selrevan.mylibrary.network;

import b.al;
import b.am;
import b.bc;

import java.io.IOException;

class OneShotInterceptor implements al {
    final HttpManager manager;

    OneShotInterceptor(HttpManager manager) {
        this.manager = manager;
    }

    @Override
    public bc a(am chain) throws IOException {
        bc res;
        // a custom interceptor handles only the next request, then is cleared
        if (manager.interceptor != null) {
            res = manager.interceptor.a(chain);
            manager.interceptor = null;
        } else {
            res = chain.a(chain.a());
        }
        return res;
    }
}
