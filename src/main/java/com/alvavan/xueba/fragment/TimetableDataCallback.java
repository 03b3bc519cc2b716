/*
 * Receives a loaded list of ItemWork entries as a one-argument callback and passes it to
 * TimetablesFragment.loadItemsOf, together with the fragment it was built for.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.leave.ItemWork;

import java.util.ArrayList;

final class TimetableDataCallback extends a.d.b.k implements a.d.a.b_2 {
    final TimetablesFragment fragment;

    TimetableDataCallback(TimetablesFragment timetablesFragment) {
        super(1);
        this.fragment = timetablesFragment;
    }

    @Override
    public Object a(Object obj) {
        setData((ArrayList) obj);
        return a.l.a;
    }

    public final void setData(ArrayList<ItemWork> it) {
        a.d.b.j.b(it, "it");
        TimetablesFragment.loadItemsOf(TimetableDataCallback.this.fragment, it);
    }
}
