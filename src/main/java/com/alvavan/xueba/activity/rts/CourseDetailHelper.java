/*
 * Opens the course detail screen in two loads. It logs a view event, fetches the course, then
 * fetches the leave record for that course, and only then starts the detail activity. The work is
 * chained through CourseLoadHandler and CourseDetailLauncher.
 */
package com.alvavan.xueba.activity.rts;

import android.content.Context;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.download.LeaveRepository;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.contract.ErrorView;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CourseDetailHelper {
     public final void openCourseDetail(BaseActivity activity, ErrorView iView, String courseId) {
          ShareUtils.reportEvent((Context)activity, "课程详情查看次数");
          // The event is reported before the network load starts. Showing the screen waits on both
          // callbacks.
          new LeaveRepository(iView).loadCourse(courseId, new CourseLoadHandler(iView, courseId, activity));
     }

     private CourseDetailHelper() {
     }

     /**
      * The only public constructor. It takes a marker argument and delegates to the private no-arg
      * constructor.
      */
     public CourseDetailHelper(DefaultConstructorMarker constructorMarker) {
          this();
     }
}
