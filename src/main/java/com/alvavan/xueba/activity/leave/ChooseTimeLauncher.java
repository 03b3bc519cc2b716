/*
 * Opens ChooseTimeActivity in one of two ways. startChooseTime opens it at once in substitute mode
 * with only the course and the leave detail. loadWeekCourses first fetches the teacher's timetable
 * for the week that contains the first course's start, showing progress through the given view.
 * ChooseTimeItemsCallback then opens the chooser with the slot list and substitute set to false.
 * Ask4LeaveActivity's flow uses loadWeekCourses, and NoTimeActivity's flow uses startChooseTime.
 */
package com.alvavan.xueba.activity.leave;

import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.net.LeaveApiKt;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.view.IProgressDialogView;

import java.io.Serializable;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ChooseTimeLauncher {
    private ChooseTimeLauncher() {
    }

    public ChooseTimeLauncher(DefaultConstructorMarker constructorMarker) {
        this();
    }

    // Default-argument bridge: bit 8 of the mask means leaveDetail was omitted
    public static void loadWeekCourses$default(ChooseTimeLauncher launcher, BaseActivity activity, IProgressDialogView iProgressDialogView,
            DoubleCourse doubleCourse, LeaveDetail leaveDetail, int mask, Object marker) {
        // Example: ApplyLeaveClickListener passes mask 8, and 8 & 8 is nonzero, so leaveDetail
        // becomes null; a mask of 0 would pass the given value through.
        launcher.loadWeekCourses(activity, iProgressDialogView, doubleCourse, (mask & 8) != 0 ? null : leaveDetail);
    }

    public final void startChooseTime(BaseActivity activity, DoubleCourse doubleCourse, LeaveDetail leaveDetail) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(doubleCourse, "doubleCourse");
        // leaveDetail may be null, because only activity and doubleCourse are checked.
        activity.startActivity(new Intent(activity, ChooseTimeActivity.class).putExtra("LeaveDetail", (Serializable) leaveDetail).putExtra("substitute", true).putExtra("DoubleCourse", (Serializable) doubleCourse));
    }

    public final void loadWeekCourses(BaseActivity activity, IProgressDialogView iProgressDialogView, DoubleCourse doubleCourse, LeaveDetail leaveDetail) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(iProgressDialogView, "iProgressDialogView");
        Intrinsics.checkParameterIsNotNull(doubleCourse, "doubleCourse");
        CoursesContent coursesContent = doubleCourse.getCourse1();
        // Only course1's start decides the week; course2 is never consulted.
        Date now = DateUtil.parse(coursesContent != null ? coursesContent.getStart() : null);
        Date weekStart = DateUtil.getThisMonday(now);
        Intrinsics.checkExpressionValueIsNotNull(weekStart, "DateUtil.getThisMonday(now)");
        Date weekEnd = DateUtil.getThisSunday(now);
        Intrinsics.checkExpressionValueIsNotNull(weekEnd, "DateUtil.getThisSunday(now)");
        // The progress view and the activity may be different objects; the callback starts the
        // chooser from activity.
        LeaveApiKt.getTeacherTimetable(iProgressDialogView, weekStart, weekEnd, new ChooseTimeItemsCallback(activity, leaveDetail, doubleCourse));
    }
}
