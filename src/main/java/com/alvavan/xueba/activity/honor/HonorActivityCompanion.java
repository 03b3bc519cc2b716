/*
 * Starts HonorActivity for a single honor.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.honor.Honor;

import java.io.Serializable;

public final class HonorActivityCompanion {
   public final void start(BaseActivity activity, Honor honor) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(honor, "honor");
      // The Honor goes into the intent as a Serializable extra under the key "Honor", so the
      // receiving screen must read it back with that same key.
      activity.startActivity((new Intent((Context)activity, HonorActivity.class)).putExtra("Honor", (Serializable)honor));
   }

   private HonorActivityCompanion() {
   }

   /**
    * This constructor only delegates to the private no-argument constructor.
    */
   public HonorActivityCompanion(DefaultConstructorMarker marker) {
      this();
   }
}
