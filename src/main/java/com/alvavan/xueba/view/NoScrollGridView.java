/*
 * Grid that measures to the full height of all its rows, so a scrolling parent holds it without it
 * scrolling itself.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // let the grid take the full height of all its rows
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits within a MeasureSpec's size bits, and with AT_MOST the grid
        // sizes to its total content height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
