/*
 * Handles the result of submitting a leave request from ChooseTimeActivity. handleSubmitResult
 * first finishes each open Ask4LeaveActivity and ChooseTimeActivity it finds in the shared
 * BaseActivity.activitys list. When the result carries a mobile number it launches CallActivity
 * with a prompt to call the teacher; otherwise it shows a success toast. Its own activity is
 * finished after either branch.
 */
package com.alvavan.xueba.activity.leave;

import android.app.Activity;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.activity.CallActivity;
import com.alvavan.xueba.activity.CallLauncher;
import com.alvavan.xueba.bean.leave.PostResult;
import com.alvavan.xueba.util.ViewUtils;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ChooseTimeSubmitCallback extends Lambda<Unit> implements Function1<PostResult, Unit> {
   final ChooseTimeActivity activity;

   ChooseTimeSubmitCallback(ChooseTimeActivity activity) {
      super(1);
      this.activity = activity;
   }

   @Override
   public Unit invoke(PostResult result) {
      this.handleSubmitResult(result);
      return Unit.INSTANCE;
   }

   public final void handleSubmitResult(PostResult result) {
      // Close every page of the leave flow that is still open.
      Iterator<Activity> iterator = BaseActivity.activitys.iterator();

      while(iterator.hasNext()) {
         Activity opened = iterator.next();
         Object candidate = opened;
         // Each entry is tested against both page types separately, so a single pass over the list
         // closes both kinds.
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
      }

      CallLauncher launcher;
      String teacherType;
      // A non-null mobile selects the call prompt; a null one leads only to the toast.
      if (result.getMobile() != null) {
         launcher = CallActivity.Companion;
         BaseActivity baseActivity = (BaseActivity)this.activity;
         StringBuilder builder = (new StringBuilder()).append("请假已发给老师审核，请小主尽快联系");
         Integer type = result.getType();
         // Type 0 and type 1 each get their own teacher label; any other value, including null,
         // gets the third label. Example: type 1, name null, mobile 123 gives the prefix, the
         // type-1 label, the fallback "无", then the phone text with 123 wrapped in a font tag
         // colored #FF8500.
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

         // The mobile is passed on its own as well as embedded in the message text.
         launcher.launch(baseActivity, "请假还差最后一步啦~", message, mobile);
      } else {
         ViewUtils.showToast("提交成功");
      }

      this.activity.finish();
   }
}
