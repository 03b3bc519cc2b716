/*
 * Closes the reward popup on click, but ignores clicks within two seconds of startTime; after
 * removing the view it posts onDismiss, when given, through ViewUtils.runOnUiThread.
 */
package com.alvavan.xueba.util;

import android.view.View;
import android.view.ViewGroup;

final class RewardClickListener implements View.OnClickListener {

    final long startTime;
    final ViewGroup parentView;
    final View vRewardAll;
    final Runnable onDismiss;

    RewardClickListener(long startTime, ViewGroup parentView, View vRewardAll, Runnable onDismiss) {
        super();
        this.startTime = startTime;
        this.parentView = parentView;
        this.vRewardAll = vRewardAll;
        this.onDismiss = onDismiss;
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        // A tap at 1500 ms after showing returns here and leaves the popup up.
        if ((curTime - startTime) < 2000) {
            return;
        }
        parentView.removeView(vRewardAll);
        if (onDismiss != null) {
            ViewUtils.runOnUiThread(onDismiss);
        }
    }
}
