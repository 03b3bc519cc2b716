/*
 * Callback that Ask4LeaveLauncher.start hands to getLeaveValid; given the server's tip text, it
 * opens Ask4LeaveActivity from the course detail screen with courseId and the tip as extras.
 */
package com.alvavan.xueba.activity.leave;

import android.content.Intent;

import com.alvavan.xueba.activity.rts.CourseDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AskLeaveStarter extends Lambda implements Function1 {
    final CourseDetailActivity activity;
    final String courseId;

    AskLeaveStarter(CourseDetailActivity courseDetailActivity, String str) {
        super(1);
        this.activity = courseDetailActivity;
        this.courseId = str;
    }

    @Override
    public Object invoke(Object obj) {
        // The untyped argument is cast to String, so any other type throws ClassCastException
        // here.
        startAskLeave((String) obj);
        return Unit.INSTANCE;
    }

    public final void startAskLeave(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        // Ask4LeaveActivity reads both extras in onContentReady and renders tip as HTML.
        this.activity.startActivity(new Intent(this.activity, Ask4LeaveActivity.class).putExtra("courseId", this.courseId).putExtra("tip", it));
    }
}
