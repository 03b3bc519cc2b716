package com.alvavan.xueba.activity.honor;

import a.d.b.k;

import android.content.Context;

import com.alvavan.xueba.dialog.LoadingDialog;

final class HonorActivityDialogFactory extends k implements a.d.a.a_2 {
   final HonorActivity activity;

   /**
    * Every call builds a new dialog tied to the activity, so reuse depends on the caller caching
    * the result.
    */
   public final LoadingDialog createDialog() {
      return new LoadingDialog((Context)this.activity);
   }

   @Override
   public Object a() {
      return this.createDialog();
   }

   HonorActivityDialogFactory(HonorActivity activity) {
      super(0);
      this.activity = activity;
   }
}
