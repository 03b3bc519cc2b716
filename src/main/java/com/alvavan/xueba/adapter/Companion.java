/*
 * Final class with no state. Both constructors do nothing, and the public one ignores its
 * argument.
 */
package com.alvavan.xueba.adapter;

public final class Companion {
    private Companion() {
    }

    public Companion(a.d.b.h $constructor_marker) {
        this();
    }
}
