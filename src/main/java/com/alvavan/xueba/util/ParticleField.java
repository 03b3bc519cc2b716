/*
 * A view that draws two lists of BitmapMoveAnimator particles supplied by the caller, first list
 * first, so the second list draws on top. Each list is locked while it is drawn, so code that
 * changes a list must synchronize on that same list to avoid a concurrent modification during
 * onDraw.
 */
package com.alvavan.xueba.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;

public final class ParticleField extends View {
   private final ArrayList<BitmapMoveAnimator> particles1;
   private final ArrayList<BitmapMoveAnimator> particles2;

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      synchronized(this.particles1) {
         for (BitmapMoveAnimator particle : this.particles1) {
            particle.draw(canvas);
         }
      }

      synchronized(this.particles2) {
         for (BitmapMoveAnimator particle : this.particles2) {
            particle.draw(canvas);
         }
      }

   }

   public ParticleField(Context context, ArrayList<BitmapMoveAnimator> particles1, ArrayList<BitmapMoveAnimator> particles2) {
      super(context);
      this.particles1 = particles1;
      this.particles2 = particles2;
   }
}
