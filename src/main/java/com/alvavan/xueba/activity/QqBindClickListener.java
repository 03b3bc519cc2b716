/*
 * Second step of QQ binding in EditActivity. It closes the first tip dialog and opens a new
 * BottomDialog warning that the binding is permanent and that Q-coin top-ups will go only to this
 * number. The dialog's confirm button leads to QqBindConfirmListener.
 */
package com.alvavan.xueba.activity;

import android.view.View;

import com.alvavan.xueba.dialog.BottomDialog;

/**
 * 再次确认进行绑定
 **/
class QqBindClickListener implements View.OnClickListener {
    final EditActivity activity;
    final String qq;

    QqBindClickListener(EditActivity activity, String qq) {
        this.activity = activity;
        this.qq = qq;
    }

    @Override
    public void onClick(View v) {
        // The first dialog is dismissed before the second one is built, so only one dialog is on
        // screen at a time.
        this.activity.mQQBindingTipDialog.dismiss();
        new BottomDialog(this.activity)
                .setTitleAndTip("再次确认绑定QQ" + qq, ("QQ绑定后真的不能改了哦~<br/>"
                        + "<font color='#FF0000'>以后只能给这个号充Q币了哦~</font>"))
                .setNegative("取消", (View.OnClickListener) null)
                .setPositiveUp("确认", new QqBindConfirmListener(this))
                .show();
    }
}
