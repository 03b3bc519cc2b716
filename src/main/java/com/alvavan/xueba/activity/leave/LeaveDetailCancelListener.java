/*
 * Handles a click in LeaveDetailActivity that cancels the current leave apply. It closes the
 * activity's tip dialog and reads the apply id from the activity's LeaveDetail. It then sends that
 * id through LeaveApiKt.cancelLeave. On success it shows a toast, stores the returned detail in
 * the activity's Intent under "LeaveDetail", and calls onContentReady with a null bundle.
 */
package com.alvavan.xueba.activity.leave;

import android.os.Bundle;
import android.view.View;

import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.net.LeaveApiKt;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.contract.ErrorView;

import java.io.Serializable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class LeaveDetailCancelListener implements View.OnClickListener {
   final LeaveDetailActivity activity;

   LeaveDetailCancelListener(LeaveDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.getTipDialog().close();
      LeaveDetailActivity iView = this.activity;
      LeaveDetail detail = this.activity.getLeaveDetail();
      String id = null;
      if (detail != null) {
         Leave apply = detail.getApply();
         if (apply != null) {
            id = apply.getId();
         }
      }

      // A missing detail, apply or id means an empty string is sent as the id.
      if (id == null) {
         id = "";
      }

      // After cancelling, reload the page with the updated detail.
      LeaveApiKt.cancelLeave((ErrorView)iView, id, new Function1<LeaveDetail, Unit>() {
         @Override
         public Unit invoke(LeaveDetail it) {
            this.onCancelled(it);
            return Unit.INSTANCE;
         }

         public final void onCancelled(LeaveDetail it) {
            ViewUtils.showToast("撤销成功");
            activity.getIntent().putExtra("LeaveDetail", (Serializable)it);
            activity.onContentReady((Bundle)null);
         }
      });
   }
}
