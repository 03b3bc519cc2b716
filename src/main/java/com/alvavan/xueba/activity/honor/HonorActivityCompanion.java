package com.alvavan.xueba.activity.honor;

import a.d.b.h;
import a.d.b.j;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.honor.Honor;

import java.io.Serializable;

public final class HonorActivityCompanion {
   /**
    * Opens the detail screen with the honor as a Serializable extra under the key "Honor"; the
    * receiving screen must read that key.
    */
   public final void start(BaseActivity activity, Honor honor) {
      j.b(activity, "activity");
      j.b(honor, "honor");
      activity.startActivity((new Intent((Context)activity, HonorActivity.class)).putExtra("Honor", (Serializable)honor));
   }

   private HonorActivityCompanion() {
   }

   /**
    * The argument is ignored.
    */
   public HonorActivityCompanion(h marker) {
      this();
   }
}
