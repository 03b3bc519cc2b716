/*
 * Lays header cells out before the wrapped adapter's items. The first headers.size() * numColumns
 * positions are header cells, and every later position maps to wrapped item position minus that
 * count. Example: with 2 headers and 3 columns, positions 0 to 5 are header cells, 0 and 3 return
 * the header containers, and position 6 is item 0. Changes in the wrapped adapter are forwarded to
 * this adapter's observers, and setNumColumns must follow the grid's column count for rows to line
 * up.
 */
package com.alvavan.xueba.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * Puts HeaderGridView's headers before the wrapped adapter's items. Each header fills a whole row:
 * its container takes the row's first cell and the other cells are empty views of the same height.
 */
class HeaderGridAdapter extends BaseAdapter implements WrapperListAdapter {
    /**
     * The caller's list is shared, so headers added later appear only after refresh.
     */
    private final ArrayList<HeaderInfo> headers;
    private final ListAdapter adapter;
    /**
     * Starts at 1 so that each header still counts as one row before the grid reports its columns.
     */
    private int numColumns = 1;

    HeaderGridAdapter(ArrayList<HeaderInfo> headers, ListAdapter adapter) {
        this.headers = headers;
        this.adapter = adapter;
        if (adapter != null) {
            // Forwards the wrapped adapter's changes so the grid redraws when the items change.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }
    }

    void setNumColumns(int numColumns) {
        // Values below 1 are ignored, so the divisions by numColumns below never divide by zero.
        if (numColumns >= 1 && numColumns != this.numColumns) {
            this.numColumns = numColumns;
            notifyDataSetChanged();
        }
    }

    /**
     * Shows headers added since the adapter was set.
     */
    void refresh() {
        notifyDataSetChanged();
    }

    private int headerCells() {
        // Example: 2 headers times 3 columns gives 6 cells.
        return headers.size() * numColumns;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public int getCount() {
        return headerCells() + (adapter == null ? 0 : adapter.getCount());
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Filler cells are always disabled, so not all items can be enabled.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        int headerCells = headerCells();
        if (position < headerCells) {
            // Only a header row's first cell can be enabled, and only for a selectable header;
            // with 3 columns, position 4 gives 4 % 3 = 1, so false.
            return position % numColumns == 0 && headers.get(position / numColumns).selectable;
        }
        return adapter != null && adapter.isEnabled(position - headerCells);
    }

    @Override
    public Object getItem(int position) {
        int headerCells = headerCells();
        if (position < headerCells) {
            // With 3 columns, position 3 returns headers.get(1).data, while positions 4 and 5
            // return null.
            return position % numColumns == 0 ? headers.get(position / numColumns).data : null;
        }
        return adapter == null ? null : adapter.getItem(position - headerCells);
    }

    @Override
    public long getItemId(int position) {
        int headerCells = headerCells();
        if (position < headerCells || adapter == null) {
            // Header cells, and all positions when no adapter is wrapped, get -1.
            return -1;
        }
        return adapter.getItemId(position - headerCells);
    }

    @Override
    public boolean hasStableIds() {
        return adapter != null && adapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // At least 1; header cells need no type of their own because they use the ignored type.
        return adapter == null ? 1 : adapter.getViewTypeCount();
    }

    /**
     * Header cells are never recycled, so they get the ignored view type.
     */
    @Override
    public int getItemViewType(int position) {
        int headerCells = headerCells();
        if (position < headerCells) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        return adapter == null ? 0 : adapter.getItemViewType(position - headerCells);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int headerCells = headerCells();
        if (position < headerCells) {
            ViewGroup container = headers.get(position / numColumns).container;
            if (position % numColumns == 0) {
                return container;
            }
            // A new invisible filler on each call; it copies the container's current height, which
            // is 0 before the container is laid out.
            View filler = new View(parent.getContext());
            filler.setVisibility(View.INVISIBLE);
            filler.setMinimumHeight(container.getHeight());
            return filler;
        }
        // Reached only with an adapter, because without one getCount stops at the header cells.
        return adapter.getView(position - headerCells, convertView, parent);
    }
}
