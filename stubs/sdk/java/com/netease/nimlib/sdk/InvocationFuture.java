// Stand-in for NetEase IM's pending-call result.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    /** The callback is called on the main thread. */
    void setCallback(RequestCallback<T> callback);
}
