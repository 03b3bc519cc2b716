/*
 * Runs when the loading delay ends: it removes its own pending posts and makes the current loading
 * view visible, if one is set.
 */
package com.alvavan.xueba.util;

import android.view.View;

public final class ShowViewTask implements Runnable {
    ShowViewTask() {
    }

    @Override
    public void run() {
        ViewUtils.removeCallbacks((Runnable) this);
        View view = LoadingViewHelper.shared.getLoadingView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
