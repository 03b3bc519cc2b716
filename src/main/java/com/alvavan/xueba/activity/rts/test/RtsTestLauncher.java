/*
 * Starter for the device test menu. launch checks that the activity is non-null, then starts
 * RtsTestActivity from it with an intent that carries no extras.
 */
package com.alvavan.xueba.activity.rts.test;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RtsTestLauncher {
    private RtsTestLauncher() {
    }

    /**
     * RtsTestActivity uses this marker constructor to build its Companion with a null argument.
     */
    public RtsTestLauncher(DefaultConstructorMarker marker) {
        this();
    }

    public final void launch(BaseActivity baseActivity) {
        Intrinsics.checkParameterIsNotNull(baseActivity, "activity");
        baseActivity.startActivity(new Intent(baseActivity, RtsTestActivity.class));
    }
}
