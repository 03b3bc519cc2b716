package com.selrevan.viewmodule;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public final class NoScrollRecyclerView extends RecyclerView {
    public NoScrollRecyclerView(Context context) {
        super(context);
        a.d.b.j.b(context, "context");
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a.d.b.j.b(context, "context");
    }

    public NoScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        a.d.b.j.b(context, "context");
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Measure with the largest height so all items are laid out and the list does not scroll itself
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
    }
}
