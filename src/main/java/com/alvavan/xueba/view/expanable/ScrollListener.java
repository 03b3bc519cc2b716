package com.alvavan.xueba.view.expanable;

import android.widget.AbsListView;

/**
 * The scroll listener ExpandableLayoutListView requires: it tells the list whether it is at its
 * top or bottom, where pulling stretches it.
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
    }
}
