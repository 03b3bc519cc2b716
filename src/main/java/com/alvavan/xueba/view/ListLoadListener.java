package com.alvavan.xueba.view;

/**
 * Told when the load-more footer of PaginationListView is clicked.
 */
public interface ListLoadListener {
    void onLoad();
}
