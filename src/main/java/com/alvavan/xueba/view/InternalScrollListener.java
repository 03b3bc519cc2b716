/*
 * Relays each scroll event, in list order, to every listener in listView.scrollListeners.
 */
package com.alvavan.xueba.view;

import android.widget.AbsListView;

/**
 * The one scroll listener the framework allows; it hands each event to every listener added with
 * AutoRefreshListView.addOnScrollListener.
 */
final class InternalScrollListener implements AbsListView.OnScrollListener {
    final AutoRefreshListView listView;

    InternalScrollListener(AutoRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list is read at each event, so listeners added later receive events from then on.
        for (AbsListView.OnScrollListener l : listView.scrollListeners) {
            l.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        for (AbsListView.OnScrollListener l : listView.scrollListeners) {
            l.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
