package com.selrevan.viewmodule;

public final class ScrollViewBindingKt {
    // Keeps both views scrolled to the same position
    public static final void bind(MyScrollView view, MyScrollView v) {
        a.d.b.j.b(view, "$this$bind");
        a.d.b.j.b(v, "v");
        // Replaces any second listener on both views. The echo stops because scrolling to the
        // current offset reports no change.
        view.setSecondScrollListener((a.d.a.d_2)(new VerticalScrollForward(v)));
        v.setSecondScrollListener((a.d.a.d_2)(new VerticalScrollBackward(view)));
    }
}
