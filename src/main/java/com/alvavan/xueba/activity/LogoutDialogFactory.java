package com.alvavan.xueba.activity;

import android.content.Context;
import android.view.View;

import com.alvavan.xueba.dialog.BottomDialog;

import a.d.a.a_2;
import a.d.b.k;

final class LogoutDialogFactory extends k implements a_2 {
    final SettingActivity activity;

    LogoutDialogFactory(SettingActivity activity) {
        super(0);
        this.activity = activity;
    }

    /**
     * This only delegates to createLogoutDialog. The dialog is returned unshown, so the caller
     * decides when to show it.
     */
    @Override
    public Object a() {
        return createLogoutDialog();
    }

    public final BottomDialog createLogoutDialog() {
        // Confirming runs LogoutClickListener, which does the actual logout.
        return new BottomDialog((Context) this.activity)
                .setTitleAndTip("", "小主，确定要退出登录吗？")
                .setPositiveUp("退出登录", (View.OnClickListener) new LogoutClickListener(this))
                .setCancel();
    }
}
