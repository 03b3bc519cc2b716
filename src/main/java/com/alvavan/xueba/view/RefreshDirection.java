package com.alvavan.xueba.view;

/**
 * The end of AutoRefreshListView that loads more rows: START the top, END the bottom.
 */
enum RefreshDirection {
    START, END
}
