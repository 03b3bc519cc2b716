/*
 * Entry point for the leave screen, reached through Ask4LeaveActivity.Companion. start first asks
 * the server through getLeaveValid whether leave is possible for the course, using the caller as
 * the progress view. Ask4LeaveActivity opens only when that request invokes AskLeaveStarter with a
 * tip text.
 */
package com.alvavan.xueba.activity.leave;

import com.alvavan.xueba.activity.rts.CourseDetailActivity;
import com.alvavan.xueba.net.LeaveApiKt;
import com.alvavan.xueba.view.IProgressDialogView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Ask4LeaveLauncher {
    private Ask4LeaveLauncher() {
    }

    public Ask4LeaveLauncher(DefaultConstructorMarker constructorMarker) {
        this();
    }

    public final void start(CourseDetailActivity activity, String courseId) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(courseId, "courseId");
        LeaveApiKt.getLeaveValid((IProgressDialogView) activity, courseId, new AskLeaveStarter(activity, courseId));
    }
}
