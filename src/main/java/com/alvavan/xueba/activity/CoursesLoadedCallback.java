/*
 * Handles a loaded courses payload as a one-argument Kotlin function. invoke casts its argument
 * and passes it to onCoursesLoaded, which either records late-course data and opens RTSActivity
 * from the main activity, or shows an error toast.
 */
package com.alvavan.xueba.activity;

import android.content.Context;

import com.alvavan.xueba.activity.rts.RTSActivity;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.bean.rts.CoursesContent_embedded;
import com.alvavan.xueba.bean.rts.CoursesContent_embeddedStudent;
import com.alvavan.xueba.util.CourseLateChecker;
import com.alvavan.xueba.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CoursesLoadedCallback extends Lambda implements Function1 {

   final MainActivity mainActivity;

   CoursesLoadedCallback(MainActivity mainActivity) {
      // The arity of 1 matches the single argument of Function1.
      super(1);
      this.mainActivity = mainActivity;
   }

   @Override
   public Object invoke(Object data) {
      // An argument that is not a CoursesContent throws ClassCastException here, and a null one
      // fails the parameter check in onCoursesLoaded.
      this.onCoursesLoaded((CoursesContent)data);
      return Unit.INSTANCE;
   }

   public final void onCoursesLoaded(CoursesContent data) {
      Intrinsics.checkParameterIsNotNull(data, "data");
      // The payload goes on only when embedded, its student and that student's name are all
      // non-null. A null anywhere along that chain falls through to the toast.
      if(data.getEmbedded() != null) {
         CoursesContent_embedded firstEmbedded = data.getEmbedded();
         Intrinsics.checkExpressionValueIsNotNull(firstEmbedded, "data.embedded");
         if(firstEmbedded.getStudent() != null) {
            CoursesContent_embedded embedded = data.getEmbedded();
            Intrinsics.checkExpressionValueIsNotNull(embedded, "data.embedded");
            CoursesContent_embeddedStudent student = embedded.getStudent();
            Intrinsics.checkExpressionValueIsNotNull(student, "data.embedded.student");
            if(student.getName() != null) {
               // The late-course record is written before the activity is started.
               CourseLateChecker.recordLateCourse(data);
               RTSActivity.start((Context)this.mainActivity, data);
               return;
            }
         }
      }

      ViewUtils.showToast("数据异常！");
   }
}
