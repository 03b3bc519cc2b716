package com.alvavan.xueba.activity.honor;

import a.d.b.j;
import a.d.b.k;
import a.l;

import android.widget.Button;
import android.widget.ImageView;

import com.alvavan.xueba.build.R$id;

final class HonorActivityDisabledHandler extends k implements a.d.a.b_2 {
   final HonorActivity activity;

   /**
    * Hides the button returned by applySystemBarTransparency and shows iv_disable. The string is
    * only null-checked; its content doesn't change what is shown.
    */
   public final void showDisabledIcon(String it) {
      j.b(it, "it");
      Button button = this.activity.applySystemBarTransparency();
      if (button == null) {
         j.a();
      }

      button.setVisibility(8);
      ImageView disabledView = (ImageView)this.activity.findCachedViewById(R$id.iv_disable);
      j.a(disabledView, "iv_disable");
      disabledView.setVisibility(0);
   }

   @Override
   public Object a(Object o) {
      this.showDisabledIcon((String)o);
      return l.a;
   }

   HonorActivityDisabledHandler(HonorActivity activity) {
      super(1);
      this.activity = activity;
   }
}
