/*
 * Clears the cache through LogUtil.clearCache, posts ClearCacheDoneTask to the UI thread, then
 * picks a toast based on the value clearCache returned.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ViewUtils;

final class ClearCacheTask implements Runnable {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        long size = LogUtil.clearCache();

        this.activity.runOnUiThread(new ClearCacheDoneTask(this));
        // A result above 10,000,000 shows "cleared successfully". Anything else shows a message
        // that storage is low and points the user to the system file manager.
        if (size > 10000000) {
            ViewUtils.showToast("清理成功");
        } else {
            ViewUtils.showToast("储存空间不足，请到手机系统-文件管理-清理文件");
        }

    }
}
