/*
 * Makes a header container that measures itself as wide as the grid that owns it, less the grid's
 * left and right padding, so a header spans the grid instead of one column cell.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.widget.FrameLayout;

class HeaderFrameLayout extends FrameLayout
{
    /**
     * Grid whose measured width and padding set this container's width on every measure pass.
     */
    final HeaderGridView grid;

    public HeaderFrameLayout(HeaderGridView view, Context context)
    {
        super(context);
        grid = view;
    }

    // header spans the grid's inner width
    protected void onMeasure(int i, int j)
    {
        // Keeps the incoming width mode and only swaps the size; for example a 1080 px grid with
        // 20 px padding on each side gives a width of 1040. The height spec passes through
        // unchanged.
        super.onMeasure(android.view.View.MeasureSpec.makeMeasureSpec(grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight(), android.view.View.MeasureSpec.getMode(i)), j);
    }
}
