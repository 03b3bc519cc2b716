/*
 * A zero-argument function that builds a new LoadingDialog for the HonorActivity it holds. invoke
 * returns that dialog as an Object, and each call creates another dialog.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.content.Context;

import com.alvavan.xueba.dialog.LoadingDialog;

final class HonorActivityDialogFactory extends Lambda implements Function0 {
   final HonorActivity activity;

   public final LoadingDialog createDialog() {
      return new LoadingDialog((Context)this.activity);
   }

   @Override
   public Object invoke() {
      return this.createDialog();
   }

   HonorActivityDialogFactory(HonorActivity activity) {
      super(0);
      this.activity = activity;
   }
}
