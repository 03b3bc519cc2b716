/*
 * Connects the list's load-more callback to JustListActivity's homework paging, and the activity
 * does the fetch.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.view.ListLoadListener;

class ShowMoreClickListener implements ListLoadListener {

    final JustListActivity activity;

    ShowMoreClickListener(JustListActivity activity) {
        this.activity = activity;
    }

    /**
     * Each load request reports an analytics event before calling loadNextHomeworkPage.
     */
    @Override
    public void onLoad() {
        ShareUtils.reportEvent(this.activity, "复习页查看更多显示次数");
        this.activity.loadNextHomeworkPage();
    }
}
