/*
 * A Kotlin zero-argument function object that builds the logout confirmation BottomDialog for
 * SettingActivity. invoke only builds and returns the dialog; nothing here shows it.
 */
package com.alvavan.xueba.activity;

import android.view.View;

import com.alvavan.xueba.dialog.BottomDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LogoutDialogFactory extends Lambda implements Function0 {
    final SettingActivity activity;

    LogoutDialogFactory(SettingActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return createLogoutDialog();
    }

    public final BottomDialog createLogoutDialog() {
        // The listener is given this factory so that it can reach the activity for event
        // reporting.
        return new BottomDialog(this.activity)
                .setTitleAndTip("", "小主，确定要退出登录吗？")
                .setPositiveUp("退出登录", (View.OnClickListener) new LogoutClickListener(this))
                .setCancel();
    }
}
