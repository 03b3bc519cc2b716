package com.selrevan.viewmodule;

import android.view.View;

final class HorizontalScrollBackward extends a.d.b.k implements a.d.a.d_2 {
    final MyHorizontalScrollView scrollView;
    HorizontalScrollBackward(MyHorizontalScrollView view) {
        super(5);
        this.scrollView = view;
    }

    @Override
    public Object a(Object view, Object l, Object t, Object oldl, Object oldt) {
        this.a((View)view, ((Number)l).intValue(), ((Number)t).intValue(), ((Number)oldl).intValue(), ((Number)oldt).intValue());
        return a.l.a;
    }

    public final void a(View view, int l, int t, int oldl, int oldt) {
        a.d.b.j.b(view, "<anonymous parameter 0>");
        // Moves the target to the source's offsets, ignoring the source view argument. The echo
        // back stops once both positions match.
        this.scrollView.scrollTo(l, t);
    }
}
