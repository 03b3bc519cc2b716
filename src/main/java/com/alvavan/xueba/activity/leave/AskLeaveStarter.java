package com.alvavan.xueba.activity.leave;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.activity.rts.CourseDetailActivity;

final class AskLeaveStarter extends a.d.b.k implements a.d.a.b_2 {
    final CourseDetailActivity activity;
    final String courseId;

    AskLeaveStarter(CourseDetailActivity courseDetailActivity, String str) {
        super(1);
        this.activity = courseDetailActivity;
        this.courseId = str;
    }

    @Override
    public Object a(Object obj) {
        startAskLeave((String) obj);
        return a.l.a;
    }

    /**
     * The reply string becomes the HTML tip. The course id is the one captured at start, not taken
     * from the reply. No result comes back from startActivity.
     */
    public final void startAskLeave(String it) {
        a.d.b.j.b(it, "it");
        this.activity.startActivity(new Intent((Context) this.activity, Ask4LeaveActivity.class).putExtra("courseId", this.courseId).putExtra("tip", it));
    }
}
