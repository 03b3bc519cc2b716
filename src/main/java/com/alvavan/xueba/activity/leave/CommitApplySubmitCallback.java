/*
 * Handles the result of submitting a leave application from CommitApplyActivity, with the path
 * chosen by activity.isChanging(). When it is false, finishFlow runs at once. finishFlow finishes
 * every open Ask4LeaveActivity, ChooseTimeActivity and NoTimeActivity, launches CallActivity or
 * shows a toast, and then finishes the commit page. When it is true, the detail of
 * result.getChangingApply() is loaded first and LeaveDetailActivity is opened with it. In that
 * case finishFlow runs only from the request's onFailure.
 */
package com.alvavan.xueba.activity.leave;

import android.app.Activity;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.activity.CallActivity;
import com.alvavan.xueba.activity.CallLauncher;
import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.bean.leave.PostResult;
import com.alvavan.xueba.net.LeaveApiKt;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.contract.ErrorView;

import java.util.Iterator;

import org.apache.http.Header;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class CommitApplySubmitCallback extends Lambda<Unit> implements Function1<PostResult, Unit> {
   final CommitApplyActivity activity;

   CommitApplySubmitCallback(CommitApplyActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Unit invoke(PostResult result) {
      this.onSubmitResult(result);
      return Unit.INSTANCE;
   }

   public final void onSubmitResult(final PostResult result) {
      // Closes the leave flow pages and tells the user how to reach the teacher.
      final Function0<Unit> finishFlow = new Function0<Unit>() {
         @Override
         public Unit invoke() {
            this.finishLeaveFlow();
            return Unit.INSTANCE;
         }

         public final void finishLeaveFlow() {
            Iterator<Activity> iterator = BaseActivity.activitys.iterator();

            while(iterator.hasNext()) {
               Activity opened = iterator.next();
               Object candidate = opened;
               if (!(opened instanceof Ask4LeaveActivity)) {
                  candidate = null;
               }

               Ask4LeaveActivity leaveActivity = (Ask4LeaveActivity)candidate;
               if (leaveActivity != null) {
                  leaveActivity.finish();
               }

               candidate = opened;
               if (!(opened instanceof ChooseTimeActivity)) {
                  candidate = null;
               }

               ChooseTimeActivity chooseActivity = (ChooseTimeActivity)candidate;
               if (chooseActivity != null) {
                  chooseActivity.finish();
               }

               // Unlike the choose-time submit callback, this pass also finishes NoTimeActivity
               // pages.
               candidate = opened;
               if (!(opened instanceof NoTimeActivity)) {
                  candidate = null;
               }

               NoTimeActivity noTimeActivity = (NoTimeActivity)candidate;
               if (noTimeActivity != null) {
                  noTimeActivity.finish();
               }
            }

            CallLauncher launcher;
            String teacherType;
            // On the changing path this is reached only after a failed detail load, and the
            // isChanging check then forces the toast even when a mobile number is present.
            if (!activity.isChanging() && result.getMobile() != null) {
               launcher = CallActivity.Companion;
               BaseActivity baseActivity = (BaseActivity)activity;
               StringBuilder builder = (new StringBuilder()).append("请假已发给老师审核，请小主尽快联系");
               Integer type = result.getType();
               // Type 0 and type 1 get their own labels, and anything else, null included, falls
               // to the third. Example: type 0 with name null yields the prefix, the type-0 label
               // and "无", followed by the colored phone text.
               if (type != null && type == 0) {
                  teacherType = "任课";
               } else {
                  type = result.getType();
                  if (type != null && type == 1) {
                     teacherType = "班主任";
                  } else {
                     teacherType = "顾问";
                  }
               }

               StringBuilder typedBuilder = builder.append(teacherType);
               String name = result.getName();
               String teacherName = name;
               if (name == null) {
                  teacherName = "无";
               }

               String message = typedBuilder.append(teacherName).append("老师，电话：<font color=\"#FF8500\">").append(result.getMobile()).append("</font>").toString();
               String mobile = result.getMobile();

               launcher.launch(baseActivity, "请假还差最后一步啦~", message, mobile);
            } else {
               ViewUtils.showToast("提交成功");
            }

            // The commit page is finished only after the call page or the toast has been started.
            activity.finish();
         }
      };
      if (this.activity.isChanging()) {
         Leave changingApply = result.getChangingApply();

         // This path requires result.getChangingApply() to be non-null, since its id is read
         // directly to key the detail request.
         String id = changingApply.getId();
         com.loopj.android.http.RequestHandle request = LeaveApiKt.getLeaveDetail(id, new ResponseHandler<LeaveDetail>() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LeaveDetail detail) {
               // A successful response with a null detail shows a busy toast instead. finishFlow
               // is not run on success, so the commit page stays open in both cases.
               if (detail != null) {
                  LeaveDetailActivity.Companion.launchDetail((BaseActivity)activity, (ErrorView)activity, detail);
               } else {
                  ViewUtils.showToast("服务器繁忙");
               }

            }

            @Override
            public void onFinish() {
               // showEmpty is called from the handler's finish callback, outside the success and
               // failure branches.
               activity.showEmpty();
            }

            @Override
            public void onFailure() {
               finishFlow.invoke();
            }
         });
         // The request handle goes to showError together with a loading text while the detail
         // request is in flight.
         this.activity.showError("加载中...", request);
      } else {
         finishFlow.invoke();
      }

   }
}
