package com.alvavan.xueba.dialog;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Tells the learner that passing a topic unlocked the next one.
 */
public class UnlockTipDialog {
    private final AlertDialog dialog;

    public UnlockTipDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("解锁提示")
                .setMessage("恭喜通关，新的专题已解锁！")
                .setPositiveButton("知道了", null)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
