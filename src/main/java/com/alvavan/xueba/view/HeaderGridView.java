/*
 * Lets a grid show full-width header rows above its items. Each header is wrapped in a
 * HeaderFrameLayout and recorded as a HeaderInfo in a list. When setAdapter is called and that
 * list is non-empty, the caller's adapter is wrapped in a HeaderGridAdapter built on the same
 * list. Headers must therefore be added before setAdapter, or after it only when the adapter set
 * was already wrapped. Every measure pass then pushes the current column count into that wrapper.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {

    public HeaderGridView(Context context) {
        super(context);
        initClipping();
    }

    public HeaderGridView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        initClipping();
    }

    public HeaderGridView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        initClipping();
    }

    private void initClipping() {
        // Calls the superclass directly because this class overrides setClipChildren to do
        // nothing.
        super.setClipChildren(false);
    }

    public void addHeaderView(View view) {
        addHeaderViewWithData(view, null, true);
    }

    public void addHeaderViewWithData(View view, Object obj, boolean flag) {
        // The adapter is checked first: a plain adapter set earlier cannot show headers, so adding
        // one then throws.
        ListAdapter adapter = getAdapter();
        if (adapter != null && !(adapter instanceof HeaderGridAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        HeaderInfo headerinfo = new HeaderInfo();
        FrameLayout framelayout = new HeaderFrameLayout(this, getContext());
        framelayout.addView(view);
        headerinfo.view = view;
        headerinfo.container = framelayout;
        headerinfo.data = obj;
        headerinfo.selectable = flag;
        // This list is the one given to any HeaderGridAdapter created later in setAdapter.
        headers.add(headerinfo);
        // An already wrapped adapter is refreshed so it can pick up the header just added.
        if (adapter != null) {
            ((HeaderGridAdapter) adapter).refresh();
        }
    }

    public void setScrollListener(com.alvavan.xueba.view.OnScrollChangeListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    protected void onMeasure(int i, int j) {
        super.onMeasure(i, j);
        ListAdapter adapter = getAdapter();
        // Updates the column count on every measure, because getNumColumns may only be known once
        // the grid has been laid out.
        if (adapter != null && (adapter instanceof HeaderGridAdapter)) {
            HeaderGridAdapter headergridadapter = (HeaderGridAdapter) adapter;
            headergridadapter.setNumColumns(getNumColumns());
        }
    }

    protected void onScrollChanged(int i, int j, int k, int half) {
        super.onScrollChanged(i, j, k, half);
        if (scrollListener != null) {
            scrollListener.onScrollChange(i, j);
        }
    }

    // Clipping is turned off in the constructor; later changes are ignored.
    public void setClipChildren(boolean flag) {}

    public void setAdapter(ListAdapter originalAdapter) {
        // With no headers the caller's adapter is set as is, so a later addHeaderView call throws.
        if (headers.size() > 0) {
            HeaderGridAdapter headergridadapter = new HeaderGridAdapter(headers, originalAdapter);
            int num_columns = getNumColumns();
            // Only a count above 1 is passed here; onMeasure supplies the real count later.
            if (num_columns > 1) {
                headergridadapter.setNumColumns(num_columns);
            }
            super.setAdapter(headergridadapter);
        } else {
            super.setAdapter(originalAdapter);
        }
    }

    /**
     * Header records in the order they were added.
     */
    private ArrayList<HeaderInfo> headers = new ArrayList<HeaderInfo>();
    private com.alvavan.xueba.view.OnScrollChangeListener scrollListener;

}
