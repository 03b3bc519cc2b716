/*
 * A zero-argument function passed to LazyKt.lazy in HonorsActivity. Its invoke builds a
 * LoadingDialog on that activity, so the dialog is created when getDialog is first called.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import com.alvavan.xueba.dialog.LoadingDialog;

final class HonorsActivityDialogFactory extends Lambda implements Function0 {
   final HonorsActivity activity;

   public final LoadingDialog createDialog() {
      return new LoadingDialog((Context)this.activity);
   }

   @Override
   public Object invoke() {
      return this.createDialog();
   }

   HonorsActivityDialogFactory(HonorsActivity activity) {
      super(0);
      this.activity = activity;
   }
}
