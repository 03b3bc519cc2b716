package com.alvavan.xueba.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alvavan.xueba.config.AppData;

/**
 * Asks arts or science (AppData.subjects); the listener gets the index of the choice.
 */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Context context, DialogInterface.OnClickListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle("请选择文理科")
                .setItems(AppData.subjects, listener)
                .create();
    }

    public void show() {
        dialog.show();
    }
}
