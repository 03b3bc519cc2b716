package com.selrevan.mylibrary.network;

import b.bc;
import b.g;
import b.i;

import java.io.IOException;

class ResponseCallback implements i {
    final RequestCallback listener;
    final HttpManager manager;

    ResponseCallback(HttpManager manager, RequestCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void a(g call, bc response) {
        String resBody = response.f().e();
        if (!call.b()) {
            listener.onFinish();
            if (response.c()) {
                listener.onSuccess(response.b(), resBody);
            } else {
                listener.onFailure(response.b(), resBody);
            }
        }
    }

    @Override
    public void a(g call, IOException e) {
        listener.onFinish();
        listener.onFailure(-1, "");
    }
}
