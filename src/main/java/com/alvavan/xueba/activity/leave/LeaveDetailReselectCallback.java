/*
 * Receives a DoubleCourse and passes it, with the activity's current leave detail, to
 * ChooseTimeActivity.Companion.loadWeekCourses. The LeaveDetailActivity serves both as the
 * launching activity and as the progress-dialog view.
 */
package com.alvavan.xueba.activity.leave;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.leave.DoubleCourse;
import com.alvavan.xueba.view.IProgressDialogView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class LeaveDetailReselectCallback extends Lambda<Unit> implements Function1<DoubleCourse, Unit> {
   final LeaveDetailActivity activity;

   LeaveDetailReselectCallback(LeaveDetailActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Unit invoke(DoubleCourse course) {
      this.reselectCourse(course);
      return Unit.INSTANCE;
   }

   public final void reselectCourse(DoubleCourse course) {
      ChooseTimeActivity.Companion.loadWeekCourses((BaseActivity)this.activity, (IProgressDialogView)this.activity, course, this.activity.getLeaveDetail());
   }
}
