/*
 * Forwards the list view's load-more event to CherishedActivity's private loadMore through its
 * static bridge method.
 */
package com.alvavan.xueba.activity.point;

import com.alvavan.xueba.view.ListLoadListener;

final class CherishedLoadMoreListener implements ListLoadListener {
    final CherishedActivity activity;

    CherishedLoadMoreListener(CherishedActivity a) {
        activity = a;
    }

    @Override
    public final void onLoad() {
        CherishedActivity.loadMore(activity);
    }
}
