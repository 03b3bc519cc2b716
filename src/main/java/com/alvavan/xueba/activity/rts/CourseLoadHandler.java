/*
 * Middle step of the course detail chain. It receives the loaded course and starts a second load
 * for the same course id's leave record. It hands the result to a CourseDetailLauncher that keeps
 * this handler, so the launcher can reach the activity and error view.
 */
package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.download.LeaveRepository;
import com.alvavan.xueba.contract.ErrorView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CourseLoadHandler extends Lambda implements Function1 {
     final ErrorView courseView;
     final String courseId;
     final BaseActivity activity;

     public final void handleCourse(CoursesContent course) {
          // A fresh LeaveRepository is built on the same error view, so failures of the leave load
          // are reported to the same screen as the course load.
          new LeaveRepository(this.courseView).loadLeave(this.courseId, new CourseDetailLauncher(this, course));
     }

     @Override
     public Object invoke(Object p1) {
          // The argument is cast to CoursesContent, and the result is discarded in favor of Unit.
          this.handleCourse((CoursesContent)p1);
          return Unit.INSTANCE;
     }

     CourseLoadHandler(ErrorView courseView, String courseId, BaseActivity activity) {
          super(1);
          this.courseView = courseView;
          this.courseId = courseId;
          this.activity = activity;
     }
}
