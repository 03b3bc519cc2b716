package com.alvavan.xueba.activity;

import com.alvavan.xueba.view.ListLoadListener;

class ReloadClickListener implements ListLoadListener {
    final JustListActivity activity;

    ReloadClickListener(JustListActivity activity) {
        this.activity = activity;
    }

    /**
     * A load request fetches the next page of leaves.
     */
    @Override
    public void onLoad() {
        this.activity.loadNextLeavesPage();
    }
}
