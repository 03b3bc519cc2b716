/*
 * Handles the confirm button of the Ask4LeaveActivity tip dialog. It closes the dialog and, when
 * the activity holds a DoubleCourse, loads the teacher's week timetable through
 * ChooseTimeActivity's companion launcher, which then opens the time chooser.
 */
package com.alvavan.xueba.activity.leave;

import android.view.View;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.view.IProgressDialogView;

import kotlin.jvm.internal.Intrinsics;

final class ApplyLeaveClickListener implements View.OnClickListener {
    final LeaveConfirmCallback callback;

    ApplyLeaveClickListener(LeaveConfirmCallback leaveConfirmCallback) {
        this.callback = leaveConfirmCallback;
    }

    @Override
    public final void onClick(View view) {
        Ask4LeaveActivity.access$getTipDialog$p(this.callback.activity).close();
        // With no course stored, the click only closes the dialog.
        if (this.callback.activity.getDoubleCourse() != null) {
            ChooseTimeLauncher launcher = ChooseTimeActivity.Companion;
            BaseActivity baseActivity = this.callback.activity;
            IProgressDialogView progressDialogView = this.callback.activity;
            DoubleCourse course = this.callback.activity.getDoubleCourse();
            if (course == null) {
                Intrinsics.throwNpe();
            }
            // Mask 8 marks leaveDetail as left out, so loadWeekCourses receives null for it.
            ChooseTimeLauncher.loadWeekCourses$default(launcher, baseActivity, progressDialogView, course, null, 8, null);
        }
    }
}
