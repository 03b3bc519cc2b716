/*
 * Writes the size text built by CacheSizeTask into SettingActivity's cache TextView. CacheSizeTask
 * posts this through runOnUiThread, so the view is changed on the UI thread.
 */
package com.alvavan.xueba.activity;

import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

final class CacheSizeUpdateTask implements Runnable {
    final CacheSizeTask task;
    final String sizeText;

    CacheSizeUpdateTask(CacheSizeTask task, String sizeText) {
        this.task = task;
        this.sizeText = sizeText;
    }

    @Override
    public final void run() {
        TextView cacheView = SettingActivity.getCacheView(this.task.settingActivity);
        // A null view throws a NullPointerException here rather than being skipped.
        if (cacheView == null) {
            Intrinsics.throwNpe();
        }
        cacheView.setText((CharSequence) this.sizeText);
    }
}
