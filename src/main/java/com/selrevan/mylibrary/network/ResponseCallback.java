/*
 * Turns an OkHttp result into RequestCallback calls: the body is read as a string, then, unless
 * the call was cancelled, onFinish runs followed by onSuccess or onFailure with the HTTP code and
 * body.
 */
package com.selrevan.mylibrary.network;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class ResponseCallback implements Callback {
    final RequestCallback listener;
    final HttpManager manager;

    ResponseCallback(HttpManager manager, RequestCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read before the cancel check, so a cancelled call still consumes the
        // response.
        String resBody = response.body().string();
        if (!call.isCanceled()) {
            listener.onFinish();
            if (response.isSuccessful()) {
                listener.onSuccess(response.code(), resBody);
            } else {
                listener.onFailure(response.code(), resBody);
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (!call.isCanceled()) {
            listener.onFinish();
            // -1 and an empty body mark a request that got no HTTP response at all.
            listener.onFailure(-1, "");
        }
    }
}
