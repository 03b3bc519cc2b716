/*
 * Handles course data returned for the courses list. It opens the live session screen for the
 * course only when the course carries an embedded student with a non-null name, first passing the
 * course to the late-course recorder. A null at any of those levels shows a data-error toast
 * instead. Unlike the detail-screen callback, it neither stores the course nor checks a button.
 */
package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.bean.rts.CoursesContent_embedded;
import com.alvavan.xueba.bean.rts.CoursesContent_embeddedStudent;
import com.alvavan.xueba.util.CourseLateChecker;
import com.alvavan.xueba.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CoursesDataCallback extends Lambda implements Function1 {
    final CoursesActivity activity;

    CoursesDataCallback(CoursesActivity coursesActivity) {
        super(1);
        this.activity = coursesActivity;
    }

    @Override
    public Object invoke(Object obj) {
        onCoursesLoaded((CoursesContent) obj);
        return Unit.INSTANCE;
    }

    public final void onCoursesLoaded(CoursesContent coursesContent) {
        Intrinsics.checkParameterIsNotNull(coursesContent, "data");
        // Each level is tested in turn (embedded, then student, then name); the first null skips
        // straight to the toast.
        if (coursesContent.getEmbedded() != null) {
            CoursesContent_embedded embedded = coursesContent.getEmbedded();
            Intrinsics.checkExpressionValueIsNotNull(embedded, "data.embedded");
            if (embedded.getStudent() != null) {
                embedded = coursesContent.getEmbedded();
                Intrinsics.checkExpressionValueIsNotNull(embedded, "data.embedded");
                CoursesContent_embeddedStudent student = embedded.getStudent();
                Intrinsics.checkExpressionValueIsNotNull(student, "data.embedded.student");
                if (student.getName() != null) {
                    CourseLateChecker.recordLateCourse(coursesContent);
                    RTSActivity.start(this.activity, coursesContent);
                    return;
                }
            }
        }
        ViewUtils.showToast("数据异常！");
    }
}
