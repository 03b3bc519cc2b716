package com.alvavan.xueba.activity;

import com.alvavan.xueba.view.ListLoadListener;

class ReloadClickListener implements ListLoadListener {
    final JustListActivity activity;

    ReloadClickListener(JustListActivity activity) {
        this.activity = activity;
    }

    /**
     * A load request rebuilds the default layout instead of fetching a page.
     */
    @Override
    public void onLoad() {
        this.activity.loadDefaultLayout();
    }
}
