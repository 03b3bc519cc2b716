/*
 * Runs on the UI thread after ClearCacheTask has cleared the cache. It dismisses SettingActivity's
 * loading dialog and resets the cache label to "0.0M", the same "%.1fM" shape CacheSizeTask
 * produces.
 */
package com.alvavan.xueba.activity;

import android.widget.TextView;

import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

final class ClearCacheDoneTask implements Runnable {
    final ClearCacheTask task;

    ClearCacheDoneTask(ClearCacheTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        LoadingDialog dialog = SettingActivity.getDialog(this.task.activity);
        // A missing dialog throws a NullPointerException instead of being skipped.
        if (dialog == null) {
            Intrinsics.throwNpe();
        }
        dialog.dismiss();
        TextView cacheView = SettingActivity.getCacheView(this.task.activity);
        cacheView.setText((CharSequence) "0.0M");
    }
}
