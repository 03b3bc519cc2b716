package com.alvavan.xueba.view;

import android.widget.AbsListView;

/**
 * When scrolling stops with the header (top) or the footer (bottom) in view, AutoRefreshListView
 * loads more rows there, unless it is already loading.
 */
final class HeaderFooterListener implements AbsListView.OnScrollListener {
    final AutoRefreshListView listView;

    HeaderFooterListener(AutoRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || listView.state != RefreshState.RESET) {
            return;
        }
        if (listView.getFirstVisiblePosition() < listView.getHeaderViewsCount()) {
            listView.triggerRefresh(true);
        } else if (listView.getLastVisiblePosition() >= listView.getCount() - listView.getFooterViewsCount()) {
            listView.triggerRefresh(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
