/*
 * RecyclerView that measures its height as tall as its content so a scrolling parent can scroll it
 * as one block.
 */
package com.selrevan.viewmodule;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public final class NoScrollRecyclerView extends RecyclerView {
    public NoScrollRecyclerView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measure with the largest height so all items are laid out and the list does not scroll itself
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
    }
}
