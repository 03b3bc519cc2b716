/*
 * Launches HonorsActivity from any BaseActivity with a plain intent that carries no extras. The
 * marker-taking constructor delegates to the private one, and HonorsActivity.Companion is created
 * through it.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;

public final class HonorsActivityCompanion {
    public final void start(BaseActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activity.startActivity(new Intent(activity, HonorsActivity.class));
    }

    private HonorsActivityCompanion() {
    }

    public HonorsActivityCompanion(DefaultConstructorMarker marker) {
        this();
    }
}
