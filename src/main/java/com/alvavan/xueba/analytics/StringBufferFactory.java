/*
 * Kotlin no-argument function that returns a new empty StringBuffer on each call; TrackLogger
 * passes INSTANCE to LazyKt.lazy so its buffer is made on first access.
 */
package com.alvavan.xueba.analytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the log buffer for TrackLogger.
final class StringBufferFactory extends Lambda<StringBuffer> implements Function0<StringBuffer> {
    public static final StringBufferFactory INSTANCE = new StringBufferFactory();

    @Override
    public StringBuffer invoke() {
        return create();
    }

    public final StringBuffer create() {
        return new StringBuffer();
    }

    StringBufferFactory() {
        super(0);
    }
}
