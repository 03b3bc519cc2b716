/*
 * Empty holder with only constructors; the marker constructor forwards to the private one so that
 * code outside the class can build it.
 */
package com.alvavan.xueba.download;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ListPresenterCompanion {
    private ListPresenterCompanion() {
    }

    public ListPresenterCompanion(DefaultConstructorMarker marker) {
        this();
    }
}
