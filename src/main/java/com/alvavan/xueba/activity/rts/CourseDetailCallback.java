/*
 * Handles a course loaded on the detail screen. It stores the course and refreshes the views, then
 * opens the live session screen only when the enter button exists and is enabled and the course
 * carries an embedded student with a name. Otherwise it shows a data-error toast. On the success
 * path, the course is passed to the late-course recorder before the session screen starts.
 */
package com.alvavan.xueba.activity.rts;

import android.widget.Button;

import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.bean.rts.CoursesContent_embedded;
import com.alvavan.xueba.bean.rts.CoursesContent_embeddedStudent;
import com.alvavan.xueba.util.CourseLateChecker;
import com.alvavan.xueba.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CourseDetailCallback extends Lambda implements Function1 {
    final CourseDetailActivity activity;

    CourseDetailCallback(CourseDetailActivity courseDetailActivity) {
        super(1);
        this.activity = courseDetailActivity;
    }

    @Override
    public Object invoke(Object obj) {
        // Adapts the untyped Function1 call to onCourseLoaded and returns Unit, so this object can
        // be passed where a one-argument Kotlin function is expected.
        onCourseLoaded((CoursesContent) obj);
        return Unit.INSTANCE;
    }

    public final void onCourseLoaded(CoursesContent coursesContent) {
        Intrinsics.checkParameterIsNotNull(coursesContent, "data");
        // The course is stored and the views refreshed before any check, so the screen shows the
        // new data even when entry is refused.
        this.activity.setCourse(coursesContent);
        this.activity.updateViews();
        Button enterButton = this.activity.getBtn_2_rts();
        // A null or disabled button also ends in the toast, not only missing student data.
        if (enterButton != null && enterButton.isEnabled() && coursesContent.getEmbedded() != null) {
            CoursesContent_embedded embedded = coursesContent.getEmbedded();
            Intrinsics.checkExpressionValueIsNotNull(embedded, "data.embedded");
            // Embedded, student and name are checked in that order; a null at any level falls
            // through to the toast.
            if (embedded.getStudent() != null) {
                embedded = coursesContent.getEmbedded();
                Intrinsics.checkExpressionValueIsNotNull(embedded, "data.embedded");
                CoursesContent_embeddedStudent student = embedded.getStudent();
                Intrinsics.checkExpressionValueIsNotNull(student, "data.embedded.student");
                if (student.getName() != null) {
                    // Recording runs only once every check has passed, right before the session
                    // screen opens.
                    CourseLateChecker.recordLateCourse(coursesContent);
                    RTSActivity.start(this.activity, coursesContent);
                    return;
                }
            }
        }
        ViewUtils.showToast("数据异常！");
    }
}
