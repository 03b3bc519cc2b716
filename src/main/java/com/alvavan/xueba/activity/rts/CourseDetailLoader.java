/*
 * Callback that, once a course arrives, asks the presenter's leave repository for the leave data
 * of the activity's current course. It hands the arrived course and the reply to
 * CourseLeaveLoader, which applies them together.
 */
package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.download.LeaveRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CourseDetailLoader extends Lambda implements Function1 {
    final CourseDetailActivity activity;

    CourseDetailLoader(CourseDetailActivity courseDetailActivity) {
        super(1);
        this.activity = courseDetailActivity;
    }

    @Override
    public Object invoke(Object obj) {
        fetchLeave((CoursesContent) obj);
        return Unit.INSTANCE;
    }

    public final void fetchLeave(CoursesContent coursesContent) {
        Intrinsics.checkParameterIsNotNull(coursesContent, "data");
        LeaveRepository repository = this.activity.getMPresenter();
        // The id comes from the course already stored on the activity, not from the argument, so
        // the lookup is for the stored course.
        String id = this.activity.getCourse().getId();
        Intrinsics.checkExpressionValueIsNotNull(id, "course.id");
        repository.loadLeave(id, (Function1) new CourseLeaveLoader(this, coursesContent));
    }
}
