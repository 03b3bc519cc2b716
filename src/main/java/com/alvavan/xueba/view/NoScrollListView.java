/*
 * Sizes a list to the sum of its row heights so it can sit inside a scrolling parent. It first
 * measures with no height limit to get a width. It then walks every adapter position and takes the
 * height from a child view it maps to that position. Where there is no such child, it builds the
 * row with adapter.getView and measures it. Dividers and vertical padding are then added and the
 * total replaces the measured height.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class NoScrollListView extends ListView {

    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED lets ListView measure without a height limit before the height is replaced
        // below.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        ListAdapter adapter = getAdapter();
        if (adapter != null)
        {
            int heightAll = 0;
            int viewCount = getFooterViewsCount();
            int headCount = getHeaderViewsCount();
            // When headers or footers are present, getAdapter returns the wrapping adapter, so
            // this count includes them.
            int count = adapter.getCount();

            //listView的孩子数会根据需要增加删除
            int childCount = getChildCount();

            for (int i = 0; i < count; i++)
            {
                View view = null;
                if (childCount > 0)
                {
                    //包含Footer
                    if (viewCount > 0 && i >= count - viewCount)
                    {
                        // Footer positions map to the last children; for example with count 10,
                        // childCount 4 and one footer, i = 9 reads child 3.
                        view = getChildAt(i - count + childCount);
                    } else if (i >= childCount - viewCount)
                    {
                        view = getChildAt(i + headCount + viewCount);
                    } else
                    {
                        view = getChildAt(i);
                    }
                }

                int h;
                if (view == null)
                {
                    //没有View就构建新的加载出来
                    View listItem = adapter.getView(i, null, this);
                    try
                    {
                        // measure(0, 0) passes UNSPECIFIED for both sides, so the row takes its
                        // natural size; any failure counts that row as 0.
                        listItem.measure(0, 0);
                        h = listItem.getMeasuredHeight();
                    } catch (Throwable e)
                    {
                        e.printStackTrace();
                        h = 0;
                    }
                } else
                    h = view.getHeight();


                heightAll += h;
            }
            // There is one divider between each pair of rows; for example 5 rows, a 2 px divider
            // and 10 px padding top and bottom add 8 + 20 = 28.
            heightAll += (adapter.getCount() - 1) * getDividerHeight() + getPaddingBottom() + getPaddingTop();

            // The width stays as ListView measured it.
            setMeasuredDimension(getMeasuredWidth(), heightAll);
        }
    }
}
