package com.alvavan.xueba.view.expanable;

import android.view.View;
import android.widget.AbsListView;

/**
 * The scroll listener ExpandableLayoutListView requires: it tells the list whether it is at its
 * top or bottom (where pulling stretches it), and keeps recycled rows open only at the expanded
 * position.
 */
final class ScrollListener implements AbsListView.OnScrollListener {
    final ExpandableLayoutListView listView;

    ScrollListener(ExpandableLayoutListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int childCount = view.getChildCount();
        if (childCount == 0) {
            listView.atTop = true;
            listView.atBottom = true;
            return;
        }
        listView.atTop = firstVisibleItem == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
        listView.atBottom = firstVisibleItem + visibleItemCount >= totalItemCount
                && view.getChildAt(childCount - 1).getBottom() <= view.getHeight() - view.getPaddingBottom();
        for (int i = 0; i < childCount; i++) {
            View row = view.getChildAt(i).findViewWithTag(ExpandableLayoutItem.class.getName());
            if (row instanceof ExpandableLayoutItem) {
                ExpandableLayoutItem item = (ExpandableLayoutItem) row;
                if (firstVisibleItem + i == listView.expandedPosition) {
                    item.expandImmediately();
                } else if (item.isExpanded()) {
                    item.collapseImmediately();
                }
            }
        }
    }
}
