/*
 * Opens LeaveDetailActivity for a given LeaveDetail once the related course pair has been loaded.
 * launchDetail picks a course id from the apply and asks LeaveApiKt.getCourseBrother for the
 * matching DoubleCourse. In the callback it starts the page with the course pair and the detail as
 * extras. Nothing is started unless that callback runs.
 */
package com.alvavan.xueba.activity.leave;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.net.LeaveApiKt;
import com.alvavan.xueba.contract.ErrorView;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class LeaveDetailLauncher {
   private LeaveDetailLauncher() {
   }

   /**
    * Public constructor whose marker argument is ignored; it delegates to the private no-argument
    * one, and instances hold no state.
    */
   public LeaveDetailLauncher(DefaultConstructorMarker marker) {
      this();
   }

   public final void launchDetail(final BaseActivity activity, ErrorView iView, final LeaveDetail detail) {
      // Prefer the first course of the apply, fall back to the second one.
      Leave apply = detail.getApply();
      String courseId = null;
      if (apply != null) {
         courseId = apply.getCourseId1();
      }

      if (courseId == null) {
         apply = detail.getApply();
         if (apply != null) {
            courseId = apply.getCourseId2();
         }
      }

      // When the apply is null or neither course id is set, an empty string is sent as the course
      // id.
      LeaveApiKt.getCourseBrother(iView, courseId != null ? courseId : "", new Function1<DoubleCourse, Unit>() {
         @Override
         public Unit invoke(DoubleCourse it) {
            this.openDetail(it);
            return Unit.INSTANCE;
         }

         public final void openDetail(DoubleCourse it) {
            activity.startActivity((new Intent((Context)activity, LeaveDetailActivity.class)).putExtra("DoubleCourse", (Serializable)it).putExtra("LeaveDetail", (Serializable)detail));
         }
      });
   }
}
