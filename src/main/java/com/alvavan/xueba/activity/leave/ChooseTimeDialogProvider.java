/*
 * Builds a LoadingDialog tied to a ChooseTimeActivity whenever this no-argument function object is
 * invoked; invoke only delegates to createDialog, so each call creates a new dialog.
 */
package com.alvavan.xueba.activity.leave;

import android.content.Context;

import com.alvavan.xueba.dialog.LoadingDialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChooseTimeDialogProvider extends Lambda<LoadingDialog> implements Function0<LoadingDialog> {
   final ChooseTimeActivity activity;

   ChooseTimeDialogProvider(ChooseTimeActivity activity) {
      // Zero is the number of parameters this function object takes.
      super(0);
      this.activity = activity;
   }

   @Override
   public LoadingDialog invoke() {
      return this.createDialog();
   }

   public final LoadingDialog createDialog() {
      return new LoadingDialog((Context)this.activity);
   }
}
