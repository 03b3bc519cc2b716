/*
 * Runnable that closes the courses screen's loading dialog if one has been created. When none
 * exists it does nothing, so it can run even if no progress was ever shown.
 */
package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.internal.Intrinsics;

final class DismissDialogTask implements Runnable {
    final CoursesActivity activity;

    DismissDialogTask(CoursesActivity coursesActivity) {
        this.activity = coursesActivity;
    }

    @Override
    public final void run() {
        if (CoursesActivity.getLoadingDialog(this.activity) != null) {
            LoadingDialog dialog = CoursesActivity.getLoadingDialog(this.activity);
            if (dialog == null) {
                Intrinsics.throwNpe();
            }
            dialog.dismiss();
        }
    }
}
