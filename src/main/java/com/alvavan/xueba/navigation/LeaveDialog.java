/*
 * Asks for confirmation in a two-button dialog over the given activity and reports the choice
 * through a Callback. The negative button calls onCancel and the positive button calls onDone. The
 * dialog is built and shown in one call, and nothing is returned to the caller.
 */
package com.alvavan.xueba.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks before leaving a topic whose current segment is not finished.
 */
public class LeaveDialog {

    public interface Callback {
        void onCancel();

        void onDone();
    }

    private LeaveDialog() {
    }

    /**
     * Callback must not be null, because both click listeners call it without checking.
     */
    public static void show(Activity activity, final Callback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("这道题还没有完成，确定要离开吗？")
                .setNegativeButton("继续学习", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onCancel();
                    }
                })
                .setPositiveButton("离开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onDone();
                    }
                })
                .show();
    }
}
