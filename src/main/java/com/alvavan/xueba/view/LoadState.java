package com.alvavan.xueba.view;

/**
 * State of the load-more footer of PaginationListView: enable offers more, disable means the end
 * was reached, loading shows the spinner and init hides the footer.
 */
public enum LoadState {
    init, enable, disable, loading
}
