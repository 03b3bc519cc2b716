package com.selrevan.mylibrary.network;

/**
 * A RequestCallback that gets success and failure alike in onResult, with the status code. The
 * reply is the response text, so T is String.
 */
public abstract class BaseRequestCallback<T> implements RequestCallback {

    @Override
    public void onStart() {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int status, String result) {
        onResult(status, (T) result);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onFailure(int status, String result) {
        onResult(status, (T) result);
    }

    @Override
    public void onFinish() {
    }

    public abstract void onResult(int statusCode, T response);
}
