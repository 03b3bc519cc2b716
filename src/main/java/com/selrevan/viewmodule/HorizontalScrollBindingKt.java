/*
 * Links two MyHorizontalScrollViews so scrolling either one scrolls the other to the same offsets.
 */
package com.selrevan.viewmodule;

import kotlin.jvm.internal.Intrinsics;

public final class HorizontalScrollBindingKt {
    // Keeps both views scrolled to the same position
    public static final void bind(MyHorizontalScrollView view, MyHorizontalScrollView v) {
        Intrinsics.checkParameterIsNotNull(view, "$this$bind");
        Intrinsics.checkParameterIsNotNull(v, "v");
        // Each call replaces that view's second listener, leaving its first listener for other
        // callers.
        view.setSecondScrollListener(new HorizontalScrollForward(v));
        v.setSecondScrollListener(new HorizontalScrollBackward(view));
    }
}
