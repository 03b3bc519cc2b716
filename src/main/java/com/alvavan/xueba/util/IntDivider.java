package com.alvavan.xueba.util;

import a.d.a.a_2;
import a.d.b.k;
import a.d.b.s;

final class IntDivider extends k implements a_2 {
    final s counter;

    IntDivider(s counter) {
        super(0);
        this.counter = counter;
    }

    public Object a() {
        return this.divideCounterByTen();
    }

    public final int divideCounterByTen() {
        // The counter is changed in place, and integer division truncates: 57 becomes 5.
        return this.counter.a /= 10;
    }
}
