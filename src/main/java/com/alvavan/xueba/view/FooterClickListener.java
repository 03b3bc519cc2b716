package com.alvavan.xueba.view;

import android.view.View;

/**
 * Footer clicks ask the list's load-more listener for the next page. A disabled footer gets no
 * clicks, so nothing loads while loading or at the end.
 */
final class FooterClickListener implements View.OnClickListener {
    final PaginationListView listView;

    FooterClickListener(PaginationListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View view) {
        if (listView.loadMoreListener != null) {
            listView.loadMoreListener.onLoad();
        }
    }
}
