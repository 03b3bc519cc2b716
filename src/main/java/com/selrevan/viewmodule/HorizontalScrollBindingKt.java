package com.selrevan.viewmodule;

public final class HorizontalScrollBindingKt {
    // Keeps both views scrolled to the same position
    public static final void bind(MyHorizontalScrollView view, MyHorizontalScrollView v) {
        a.d.b.j.b(view, "$this$bind");
        a.d.b.j.b(v, "v");
        // Replaces any second listener on both views. The echo stops because scrolling to the
        // current offset reports no change.
        view.setSecondScrollListener(new HorizontalScrollForward(v));
        v.setSecondScrollListener(new HorizontalScrollBackward(view));
    }
}
