// Stand-in for NetEase IM's entry point.
package com.netease.nimlib.sdk;

public final class NIMClient {
    private NIMClient() {
    }

    /** Every service is the one in-memory {@link StubNim}. */
    public static <T> T getService(Class<T> clazz) {
        if (clazz.isInstance(StubNim.INSTANCE)) {
            return clazz.cast(StubNim.INSTANCE);
        }
        throw new IllegalArgumentException("no such IM service: " + clazz.getName());
    }
}
