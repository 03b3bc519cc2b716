// Stand-in for NetEase IM's event observer.
package com.netease.nimlib.sdk;

public interface Observer<T> {
    /** Called on the main thread. */
    void onEvent(T event);
}
