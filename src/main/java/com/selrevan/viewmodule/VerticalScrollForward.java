package com.selrevan.viewmodule;

import android.view.View;

final class VerticalScrollForward extends a.d.b.k implements a.d.a.d_2 {
    final MyScrollView scrollView;

    VerticalScrollForward(MyScrollView view) {
        super(5);
        this.scrollView = view;
    }

    @Override
    public Object a(Object view, Object x, Object y, Object oldX, Object oldY) {
        this.a((View)view, ((Number)x).intValue(), ((Number)y).intValue(), ((Number)oldX).intValue(), ((Number)oldY).intValue());
        return a.l.a;
    }

    public final void a(View view, int x, int y, int oldX, int oldY) {
        a.d.b.j.b(view, "<anonymous parameter 0>");
        // Copies both offsets onto the target, ignoring the source view argument. The echo back
        // ends once both views sit at equal positions.
        this.scrollView.scrollTo(x, y);
    }
}
