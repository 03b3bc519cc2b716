package com.alvavan.xueba.view;

/**
 * Asked by AutoRefreshListView to load more rows at the top or at the bottom.
 */
public interface OnRefreshListener {
    void onRefreshTop();

    void onRefreshBottom();
}
