/*
 * Holds no state; its only public constructor takes a marker and calls the private one.
 */
package com.alvavan.xueba.util;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UtilityHolder {

	private UtilityHolder() {
	}

    public UtilityHolder(DefaultConstructorMarker marker) {
        this();
    }
}
