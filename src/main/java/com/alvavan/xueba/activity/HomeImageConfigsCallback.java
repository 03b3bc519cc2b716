package com.alvavan.xueba.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alvavan.xueba.util.ImageConfigs;

/**
 * Once the image settings are ready, the active page's promotion may show.
 */
class HomeImageConfigsCallback implements ImageConfigs.Callback {
    final HomeActivity activity;

    HomeImageConfigsCallback(HomeActivity activity) {
        this.activity = activity;
    }

    /** Shows the promotion page once, when the screen asked for it and the active page has one. */
    static void showActivePage(HomeActivity activity) {
        if (activity.isShowActivePage && HomeActivity.activePage != null
                && !TextUtils.isEmpty(HomeActivity.activePage.getUrl())) {
            activity.isShowActivePage = false;
            activity.startActivity(new Intent(activity, WebviewDialogStyleActivity.class)
                    .putExtra("url", HomeActivity.activePage.getUrl()));
        }
    }

    @Override
    public void onReady() {
        showActivePage(activity);
    }
}
