package com.alvavan.xueba.fragment;

import android.widget.TextView;

import com.selrevan.viewmodule.MyHorizontalScrollView;

/**
 * Holds the title's left offset, width and height, fixed at construction.
 */
final class TitleLayoutAction extends a.d.b.k implements a.d.a.a_2 {
    final TimetablesFragment fragment;
    final int left;
    final int width;
    final int height;

    @Override
    public final Object a() {
        layoutTitle();
        return a.l.a;
    }

    TitleLayoutAction(TimetablesFragment timetablesFragment, int i, int i2, int i3) {
        super(0);
        this.fragment = timetablesFragment;
        this.left = i;
        this.width = i2;
        this.height = i3;
    }

    // keeps the title at the same place while the table scrolls horizontally
    public final void layoutTitle() {
        int i = this.left;
        // svH and tvNoTime must both be set before this runs.
        MyHorizontalScrollView svH = this.fragment.getSvH();
        if (svH == null) {
            a.d.b.j.a();
        }
        // Adding the horizontal scroll keeps the title in view: left 40 scrolled by 200 lays it
        // out from 240 to 240+width.
        i += svH.getScrollX();
        TextView tvNoTime = this.fragment.getTvNoTime();
        if (tvNoTime == null) {
            a.d.b.j.a();
        }
        tvNoTime.layout(i, 0, this.width + i, this.height);
    }
}
