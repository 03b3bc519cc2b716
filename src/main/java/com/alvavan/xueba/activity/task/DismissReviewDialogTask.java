/*
 * Runnable that closes the review activity's loading dialog if one has been created, and does
 * nothing when no dialog exists yet.
 */
package com.alvavan.xueba.activity.task;

import com.alvavan.xueba.dialog.LoadingDialog;

final class DismissReviewDialogTask implements Runnable {

    final TaskReviewActivity activity;

    DismissReviewDialogTask(TaskReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (TaskReviewActivity.getDialog(activity) != null) {
            LoadingDialog dialog = TaskReviewActivity.getDialog(activity);
            dialog.dismiss();
        }
    }
}
