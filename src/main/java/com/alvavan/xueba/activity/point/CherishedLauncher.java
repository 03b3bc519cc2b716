/*
 * Opens CherishedActivity from the given activity with a plain intent that carries no extras.
 */
package com.alvavan.xueba.activity.point;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;

public final class CherishedLauncher {
    CherishedLauncher() {
    }

    /**
     * 启动打赏
     */
    public final void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CherishedActivity.class);
        activity.startActivity(intent);
    }
}
