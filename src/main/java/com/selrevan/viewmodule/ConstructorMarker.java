package com.selrevan.viewmodule;

public final class ConstructorMarker {
    private ConstructorMarker() {
    }

    /**
     * Only delegates to the private constructor, and the argument is never read.
     */
    public ConstructorMarker(a.d.b.h marker) {
        this();
    }
}
