/*
 * Lays out the no-time title view at a fixed left offset plus the horizontal scroll view's scroll
 * position, using the width and height captured at construction. invoke runs it as a Kotlin
 * function, and the scroll and layout listeners call layoutTitle directly.
 */
package com.alvavan.xueba.fragment;

import android.widget.TextView;

import com.selrevan.viewmodule.MyHorizontalScrollView;

final class TitleLayoutAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    final TimetablesFragment fragment;
    final int left;
    final int width;
    final int height;

    @Override
    public final Object invoke() {
        layoutTitle();
        return kotlin.Unit.INSTANCE;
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
        MyHorizontalScrollView svH = this.fragment.getSv_h();
        if (svH == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        // Example: left 40 with scrollX 300 places the view from x 340 to 340 + width, which is 40
        // pixels from the visible left edge.
        i += svH.getScrollX();
        TextView tvNoTime = this.fragment.getTv_no_time();
        if (tvNoTime == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }
        tvNoTime.layout(i, 0, this.width + i, this.height);
    }
}
