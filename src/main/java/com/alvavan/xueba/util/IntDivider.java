/*
 * Zero-argument function over a shared IntRef: each invoke divides the counter by ten in place and
 * returns the new value.
 */
package com.alvavan.xueba.util;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

final class IntDivider extends Lambda<Integer> implements Function0<Integer> {
    final Ref.IntRef counter;

    IntDivider(Ref.IntRef counter) {
        super(0);
        this.counter = counter;
    }

    public Integer invoke() {
        return this.divideCounterByTen();
    }

    public final int divideCounterByTen() {
        // Integer division truncates, so a counter of 1234 gives 123, 12, 1 and then 0 on later
        // calls.
        return this.counter.element /= 10;
    }
}
