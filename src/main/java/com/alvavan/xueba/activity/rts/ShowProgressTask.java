/*
 * Runnable that shows the courses screen's loading dialog with a message. It creates the dialog on
 * first use and then reuses the one stored on the activity. It pairs with DismissDialogTask, which
 * closes that same shared dialog.
 */
package com.alvavan.xueba.activity.rts;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

final class ShowProgressTask implements Runnable {
    final CoursesActivity activity;
    final RequestHandle cancelTask;
    final String message;

    ShowProgressTask(CoursesActivity coursesActivity, RequestHandle handle, String str) {
        this.activity = coursesActivity;
        this.cancelTask = handle;
        this.message = str;
    }

    @Override
    public final void run() {
        if (CoursesActivity.getLoadingDialog(this.activity) == null) {
            // Lazy creation keeps a single dialog per activity, so repeated runs update one dialog
            // instead of stacking new ones.
            CoursesActivity.setLoadingDialog(this.activity, new LoadingDialog(this.activity));
        }
        // the dialog can only be cancelled when there is a task to cancel
        if (this.cancelTask == null) {
            LoadingDialog dialog = CoursesActivity.getLoadingDialog(this.activity);
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            dialog.setCancelable(false);
        } else {
            LoadingDialog dialog = CoursesActivity.getLoadingDialog(this.activity);
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            dialog.setCancelable(true);
        }
        LoadingDialog dialog = CoursesActivity.getLoadingDialog(this.activity);
        if (dialog == null) {
            Intrinsics.throwNpe();
        }
        // The request handle and the cancellable flag are set before showTip, so both are in place
        // when the message is shown.
        dialog.setHandle(this.cancelTask);
        dialog = CoursesActivity.getLoadingDialog(this.activity);
        if (dialog == null) {
            Intrinsics.throwNpe();
        }
        dialog.showTip(this.message);
    }
}
