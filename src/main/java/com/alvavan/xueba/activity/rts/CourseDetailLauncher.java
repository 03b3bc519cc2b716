/*
 * Final step of the course detail chain. It receives the loaded leave and starts
 * CourseDetailActivity with the course and, when present, the leave. The activity to start from is
 * reached through the CourseLoadHandler that created this launcher.
 */
package com.alvavan.xueba.activity.rts;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.rts.CoursesContent;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CourseDetailLauncher extends Lambda implements Function1 {
     final CoursesContent course;
     final CourseLoadHandler handler;

     public final void launchDetail(Leave leave) {
          // The "CoursesContent" extra is always set. "LeaveDetail" is added only for a non-null
          // leave, so the detail screen must handle its absence.
          if (leave == null) {
               this.handler.activity.startActivity((new Intent((Context)this.handler.activity, CourseDetailActivity.class)).putExtra("CoursesContent", (Serializable)this.course));
          } else {
               this.handler.activity.startActivity((new Intent((Context)this.handler.activity, CourseDetailActivity.class)).putExtra("CoursesContent", (Serializable)this.course).putExtra("LeaveDetail", (Serializable)leave));
          }

     }

     @Override
     public Object invoke(Object p1) {
          // The untyped argument is cast to Leave. A value of another type fails here with
          // ClassCastException.
          this.launchDetail((Leave)p1);
          return Unit.INSTANCE;
     }

     CourseDetailLauncher(CourseLoadHandler handler, CoursesContent course) {
          // Arity 1 matches the single argument that invoke takes.
          super(1);
          this.handler = handler;
          this.course = course;
     }
}
