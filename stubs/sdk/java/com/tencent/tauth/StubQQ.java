// Settings of the QQ stand-in: what sign-in and shares answer (default: the user cancels).
package com.tencent.tauth;

public final class StubQQ {
    /** When set, every sign-in and share ends in onError with it. */
    public static volatile UiError error;
    /** When set (and error is not), every sign-in and share ends in onComplete with it. */
    public static volatile Object response;

    private StubQQ() {
    }
}
