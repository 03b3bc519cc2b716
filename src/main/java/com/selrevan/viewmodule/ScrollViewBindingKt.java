/*
 * Links two MyScrollViews so scrolling either one scrolls the other to the same offsets.
 */
package com.selrevan.viewmodule;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function5;

public final class ScrollViewBindingKt {
    // Keeps both views scrolled to the same position
    public static final void bind(MyScrollView view, MyScrollView v) {
        Intrinsics.checkParameterIsNotNull(view, "$this$bind");
        Intrinsics.checkParameterIsNotNull(v, "v");
        // The raw Function5 cast matches the setter's generic type; each call replaces that view's
        // second listener.
        view.setSecondScrollListener((Function5)(new VerticalScrollForward(v)));
        v.setSecondScrollListener((Function5)(new VerticalScrollBackward(view)));
    }
}
