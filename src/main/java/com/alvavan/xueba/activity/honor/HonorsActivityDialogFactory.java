package com.alvavan.xueba.activity.honor;

import a.d.b.k;

import android.content.Context;

import com.alvavan.xueba.dialog.LoadingDialog;

final class HonorsActivityDialogFactory extends k implements a.d.a.a_2 {
   final HonorsActivity activity;

   /**
    * Every call builds a new dialog tied to the activity; HonorsActivity caches it through its
    * lazy delegate.
    */
   public final LoadingDialog createDialog() {
      return new LoadingDialog((Context)this.activity);
   }

   @Override
   public Object a() {
      return this.createDialog();
   }

   HonorsActivityDialogFactory(HonorsActivity activity) {
      super(0);
      this.activity = activity;
   }
}
