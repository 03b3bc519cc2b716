/*
 * Starts the device test screen in audio or network mode, passing the mode as the isAudio extra.
 * Audio mode first checks the RECORD_AUDIO permission and shows a toast instead of starting when
 * the permission is missing. Network mode starts without any check.
 */
package com.alvavan.xueba.activity.rts.test;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.util.ViewUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AudioOrNetTestLauncher {
    private AudioOrNetTestLauncher() {
    }

    /**
     * This marker constructor lets callers create the launcher by passing null.
     */
    public AudioOrNetTestLauncher(DefaultConstructorMarker marker) {
        this();
    }

    public final void launch(BaseActivity baseActivity, boolean z) {
        Intrinsics.checkParameterIsNotNull(baseActivity, "activity");
        // the audio test cannot run without the record permission
        if (z && -1 == baseActivity.getPackageManager().checkPermission("android.permission.RECORD_AUDIO", baseActivity.getPackageName())) {
            // -1 equals PackageManager.PERMISSION_DENIED, so this branch runs only for an audio
            // request without the permission.
            ViewUtils.showToast("声音录制权限未打开！");
        } else {
            baseActivity.startActivity(new Intent(baseActivity, AudioOrNetTestActivity.class).putExtra("isAudio", z));
        }
    }
}
