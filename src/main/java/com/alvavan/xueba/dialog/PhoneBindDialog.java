package com.alvavan.xueba.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alvavan.xueba.activity.user.PerfectActivity;

/**
 * Asks a user without a mobile number to bind one; its button opens the profile, where the number
 * is set.
 */
public class PhoneBindDialog {
    private final TipDialog dialog;
    final LoadingDialog loading;

    public PhoneBindDialog(final Activity activity, LoadingDialog loading) {
        this.loading = loading;
        dialog = new TipDialog(activity).useSingleButton();
        dialog.setTitle("绑定手机");
        dialog.setTip("请先绑定手机号，用于找回密码和接收通知");
        dialog.setPositiveButton("去绑定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(activity, PerfectActivity.class));
            }
        }, null);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }
}
