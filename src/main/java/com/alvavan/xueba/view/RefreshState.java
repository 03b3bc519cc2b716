package com.alvavan.xueba.view;

/**
 * Whether AutoRefreshListView is idle or loading more rows.
 */
enum RefreshState {
    RESET, REFRESHING
}
