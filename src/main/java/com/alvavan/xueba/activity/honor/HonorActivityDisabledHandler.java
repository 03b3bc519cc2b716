/*
 * A one-argument callback that puts HonorActivity into its disabled look. invoke casts its
 * argument to String, passes it to showDisabledIcon and returns Unit.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.alvavan.xueba.build.R$id;

final class HonorActivityDisabledHandler extends Lambda implements Function1 {
   final HonorActivity activity;

   /**
    * Hides the button returned by getBtnGet and shows iv_disable. The string is
    * only null-checked; its content doesn't change what is shown.
    */
   public final void showDisabledIcon(String it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      Button button = this.activity.getBtnGet();
      // If getBtnGet returns null, throwNpe raises a NullPointerException before any visibility
      // changes.
      if (button == null) {
         Intrinsics.throwNpe();
      }

      button.setVisibility(View.GONE);
      ImageView disabledView = (ImageView)this.activity._$_findCachedViewById(R$id.iv_disable);
      Intrinsics.checkExpressionValueIsNotNull(disabledView, "iv_disable");
      disabledView.setVisibility(View.VISIBLE);
   }

   @Override
   public Object invoke(Object o) {
      // An argument that is not a String fails with a ClassCastException here, before either view
      // is touched.
      this.showDisabledIcon((String)o);
      return Unit.INSTANCE;
   }

   HonorActivityDisabledHandler(HonorActivity activity) {
      super(1);
      this.activity = activity;
   }
}
