/*
 * Runnable that shows the review screen's loading dialog with a given tip, creating the dialog the
 * first time. The dialog can be cancelled only when a request handle is given, and that handle, or
 * null, is set on the dialog on each run.
 */
package com.alvavan.xueba.activity.task;

import com.alvavan.xueba.dialog.LoadingDialog;

/**
 * 设置对话框
 */
final class ReviewDialogUpdater implements Runnable {

    final TaskReviewActivity activity;
    final com.loopj.android.http.RequestHandle request;
    final String title;

    ReviewDialogUpdater(TaskReviewActivity activity, com.loopj.android.http.RequestHandle request, String title) {
        this.activity = activity;
        this.request = request;
        this.title = title;
    }

    @Override final public void run() {
        if (TaskReviewActivity.getDialog(activity) == null) {
            TaskReviewActivity.setDialog(activity, new LoadingDialog(activity));
        }
        // With no request, the user cannot close the dialog, and setHandle below also receives
        // null.
        if (this.request == null) {
            LoadingDialog dialog = TaskReviewActivity.getDialog(activity);
            dialog.setCancelable(false);
        } else {
            LoadingDialog dialog2 = TaskReviewActivity.getDialog(activity);
            dialog2.setCancelable(true);
        }
        LoadingDialog dialog3 = TaskReviewActivity.getDialog(activity);
        dialog3.setHandle(this.request);
        LoadingDialog dialog4 = TaskReviewActivity.getDialog(activity);
        dialog4.showTip(this.title);
    }
}
