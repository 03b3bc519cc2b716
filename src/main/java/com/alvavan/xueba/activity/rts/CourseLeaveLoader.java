/*
 * Second step of the detail load. It receives the leave result and, through the loader's activity
 * reference, stores the course captured when the request was made together with that leave, then
 * refreshes the views.
 */
package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.rts.CoursesContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CourseLeaveLoader extends Lambda implements Function1 {
    final CourseDetailLoader loader;
    final CoursesContent content;

    CourseLeaveLoader(CourseDetailLoader courseDetailLoader, CoursesContent coursesContent) {
        super(1);
        this.loader = courseDetailLoader;
        this.content = coursesContent;
    }

    @Override
    public Object invoke(Object obj) {
        onLeaveLoaded((Leave) obj);
        return Unit.INSTANCE;
    }

    public final void onLeaveLoaded(Leave leave) {
        this.loader.activity.setCourse(this.content);
        this.loader.activity.setLeave(leave);
        // The refresh runs after both setters, so the views see the course and its leave as a
        // pair.
        this.loader.activity.updateViews();
    }
}
