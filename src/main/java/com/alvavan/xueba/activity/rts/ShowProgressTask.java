package com.alvavan.xueba.activity.rts;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the loading dialog with a message. The dialog is created on first use and reused
 * afterwards.
 */
final class ShowProgressTask implements Runnable {
    final CoursesActivity this$0;
    final RequestHandle $cancelTask;
    final String $message;

    ShowProgressTask(CoursesActivity coursesActivity, RequestHandle handle, String str) {
        this.this$0 = coursesActivity;
        this.$cancelTask = handle;
        this.$message = str;
    }

    @Override
    public final void run() {
        if (CoursesActivity.getLoadingDialog(this.this$0) == null) {
            CoursesActivity.setLoadingDialog(this.this$0, new LoadingDialog((Context) this.this$0));
        }
        // the dialog can only be cancelled when there is a task to cancel
        if (this.$cancelTask == null) {
            LoadingDialog dialog = CoursesActivity.getLoadingDialog(this.this$0);
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            dialog.setCancelable(false);
        } else {
            LoadingDialog dialog = CoursesActivity.getLoadingDialog(this.this$0);
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            dialog.setCancelable(true);
        }
        LoadingDialog dialog = CoursesActivity.getLoadingDialog(this.this$0);
        if (dialog == null) {
            Intrinsics.throwNpe();
        }
        // The handle is passed even when null, matching the cancelable flag set above.
        dialog.setHandle(this.$cancelTask);
        dialog = CoursesActivity.getLoadingDialog(this.this$0);
        if (dialog == null) {
            Intrinsics.throwNpe();
        }
        dialog.showTip(this.$message);
    }
}
