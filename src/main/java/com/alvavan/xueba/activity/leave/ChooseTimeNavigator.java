/*
 * Opens the commit-apply page for a chosen course pair, but only after the teacher of its first
 * course has been fetched. The two public entry points differ only in the substitute flag they
 * pass to selectTeacher. selectTeacher hands the teacher id to CourseApiKt.loadTeachers. Its
 * callback builds the Intent with the course pair, teacher name, both work items, the flag and the
 * leave detail. No page starts unless that callback runs.
 */
package com.alvavan.xueba.activity.leave;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.bean.leave.ItemWork;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.net.CourseApiKt;
import com.alvavan.xueba.contract.ErrorView;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public class ChooseTimeNavigator {
   private ChooseTimeNavigator() {
   }

   /**
    * Public constructor whose marker argument is ignored; it delegates to the private no-argument
    * one, and instances hold no state.
    */
   public ChooseTimeNavigator(DefaultConstructorMarker marker) {
      this();
   }

   private final void selectTeacher(final ChooseTimeActivity activity, final DoubleCourse doubleCourse, final boolean substitute, final ItemWork first, final ItemWork second, final LeaveDetail detail) {
      ErrorView iView = (ErrorView)activity;
      CoursesContent course = doubleCourse.getCourse1();
      // An empty string is sent as the teacher id when the first course or its teacher id is null.
      String teacherId = "";
      if (course != null) {
         String courseTeacherId = course.getTeacherId();
         if (courseTeacherId != null) {
            teacherId = courseTeacherId;
         }
      }

      // Look up the teacher first, then open the commit page with the teacher's name.
      CourseApiKt.loadTeachers(iView, teacherId, new Function1<HashMap<String, Object>, Unit>() {
         @Override
         public Unit invoke(HashMap<String, Object> it) {
            this.openCommitApply(it);
            return Unit.INSTANCE;
         }

         public final void openCommitApply(HashMap<String, Object> it) {
            Intent intent = (new Intent((Context)activity, CommitApplyActivity.class)).putExtra("DoubleCourse", (Serializable)doubleCourse);
            // The teacher name is read from the loaded map under "name"; a missing or null entry
            // becomes the fallback text "无" before it is stored in the "tname" extra.
            Object name = it.get("name");
            String teacherName = null;
            if (name != null) {
               teacherName = name.toString();
            }

            if (teacherName == null) {
               teacherName = "无";
            }

            activity.startActivity(intent.putExtra("tname", teacherName).putExtra("first", (Serializable)first).putExtra("substitute", substitute).putExtra("LeaveDetail", (Serializable)detail).putExtra("second", (Serializable)second));
         }
      });
   }

   /**
    * Passes substitute as true, which reaches the commit page through the "substitute" extra.
    */
   public final void chooseSubstituteTeacher(ChooseTimeActivity activity, DoubleCourse doubleCourse, ItemWork first, ItemWork second, LeaveDetail detail) {
      this.selectTeacher(activity, doubleCourse, true, first, second, detail);
   }

   /**
    * Same path as chooseSubstituteTeacher, with the "substitute" extra set to false.
    */
   public final void chooseTeacher(ChooseTimeActivity activity, DoubleCourse doubleCourse, ItemWork first, ItemWork second, LeaveDetail detail) {
      this.selectTeacher(activity, doubleCourse, false, first, second, detail);
   }
}
