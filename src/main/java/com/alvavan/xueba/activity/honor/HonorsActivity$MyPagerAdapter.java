/*
 * A ViewPager adapter over a list of views built in advance. The key for each page is the view
 * itself: instantiateItem adds it to the container and destroyItem removes it. The list is stored
 * as given, so the page count follows its current size.
 */
package com.alvavan.xueba.activity.honor;

import kotlin.jvm.internal.Intrinsics;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;


import java.util.ArrayList;

public final class HonorsActivity$MyPagerAdapter extends PagerAdapter {
   private final ArrayList<View> items;

   @Override
   public int getCount() {
      return this.items.size();
   }

   @Override
   public Object instantiateItem(ViewGroup container, int position) {
      Intrinsics.checkParameterIsNotNull(container, "container");
      Object obj = this.items.get(position);
      Intrinsics.checkExpressionValueIsNotNull(obj, "items[position]");
      View item = (View)obj;

      try {
         // addView throws if the view already has a parent. That exception is printed and the same
         // view is still returned as the page key.
         container.addView(item);
      } catch (Exception e) {
         e.printStackTrace();
      }

      return item;
   }

   @Override
   public void destroyItem(ViewGroup container, int position, Object object) {
      Intrinsics.checkParameterIsNotNull(container, "container");
      Intrinsics.checkParameterIsNotNull(object, "object");
      container.removeView(this.items.get(position));
   }

   @Override
   public boolean isViewFromObject(View view, Object object) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Intrinsics.checkParameterIsNotNull(object, "object");
      // A reference comparison is enough because instantiateItem returns the page view itself as
      // its key.
      return view == object;
   }

   public HonorsActivity$MyPagerAdapter(ArrayList<View> items) {
      super();
      Intrinsics.checkParameterIsNotNull(items, "items");
      this.items = items;
   }
}
