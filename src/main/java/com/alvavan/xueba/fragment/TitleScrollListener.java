package com.alvavan.xueba.fragment;

import android.view.View;

/**
 * Five-argument callback that lays the title out again whenever it fires. The four numbers it
 * receives are not used.
 */
final class TitleScrollListener extends a.d.b.k implements a.d.a.d_2 {

    final TitleLayoutAction titleAction;

    TitleScrollListener(TitleLayoutAction titleLayoutAction) {
        super(5);
        this.titleAction = titleLayoutAction;
    }

    @Override
    public final Object a(Object obj, Object obj2, Object obj3, Object obj4, Object obj5) {
        // The first argument must be a View and the other four Numbers, or the casts throw.
        layoutChanged((View) obj, ((Number) obj2).intValue(), ((Number) obj3).intValue(), ((Number) obj4).intValue(), ((Number) obj5).intValue());
        return a.l.a;
    }

    public final void layoutChanged(View view, int numorvar, int i2, int i3, int i4) {
        a.d.b.j.b(view, "<anonymous parameter 0>");
        titleAction.layoutTitle();
    }
}
