/*
 * Stateless class whose only public constructor takes a Kotlin DefaultConstructorMarker and
 * ignores it.
 */
package com.selrevan.viewmodule;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }

    public ConstructorMarker(DefaultConstructorMarker marker) {
        this();
    }
}
