// Stand-in for NetEase IM's one-method request callback.
package com.netease.nimlib.sdk;

/** Folds the three outcomes into onResult: code 200 on success, the failure code otherwise. */
public abstract class RequestCallbackWrapper<T> implements RequestCallback<T> {
    public abstract void onResult(int code, T result, Throwable exception);

    @Override
    public void onSuccess(T param) {
        onResult(StubNim.CODE_OK, param, null);
    }

    @Override
    public void onFailed(int code) {
        onResult(code, null, null);
    }

    @Override
    public void onException(Throwable exception) {
        onResult(StubNim.CODE_EXCEPTION, null, exception);
    }
}
