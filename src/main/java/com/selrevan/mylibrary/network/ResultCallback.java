package com.selrevan.mylibrary.network;

/**
 * The steps of a request as they are posted to the main thread: onStart, then onSuccess or
 * onFailure with the status and the result, and onFinish.
 */
public interface ResultCallback {
    void onStart();

    void onSuccess(int status, Object result);

    void onFailure(int status, Object result);

    void onFinish();
}
