/*
 * Computes the current cache size from LogUtil.getCacheSize, formats it as megabytes with one
 * decimal place, and posts the text to the UI thread through CacheSizeUpdateTask.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.util.LogUtil;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

final class CacheSizeTask implements Runnable {
    final SettingActivity settingActivity;

    CacheSizeTask(SettingActivity activity) {
        this.settingActivity = activity;
    }

    @Override
    public final void run() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Object[] args = new Object[1];
        // The size is treated as bytes and divided by 1024*1024. For example, 1,572,864 gives 1.5,
        // which the format below turns into "1.5M".
        Float cacheSize = LogUtil.getCacheSize() / 1048576.0f;
        args[0] = cacheSize;
        String size = String.format("%.1fM", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(size, "java.lang.String.format(format, *args)");
        this.settingActivity.runOnUiThread(new CacheSizeUpdateTask(this, size));
    }
}
