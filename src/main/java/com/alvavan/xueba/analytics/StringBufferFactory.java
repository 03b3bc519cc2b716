package com.alvavan.xueba.analytics;

import a.d.b.k;

// Creates the log buffer for TrackLogger.
final class StringBufferFactory extends k implements a.d.a.a_2 {
    public static final StringBufferFactory INSTANCE = new StringBufferFactory();

    @Override
    public Object a() {
        return create();
    }

    /**
     * Returns a new, empty StringBuffer on every call. INSTANCE is the shared factory.
     */
    public final StringBuffer create() {
        return new StringBuffer();
    }

    StringBufferFactory() {
        super(0);
    }
}
