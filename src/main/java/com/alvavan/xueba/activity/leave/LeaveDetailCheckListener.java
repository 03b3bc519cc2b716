/*
 * Toggles the activity's record layout from a checkable button. Checking it sets the collapse
 * label and makes the layout VISIBLE; unchecking sets the expand label and makes it GONE. When the
 * layout is null, only the button text changes.
 */
package com.alvavan.xueba.activity.leave;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

final class LeaveDetailCheckListener implements CompoundButton.OnCheckedChangeListener {
   final LeaveDetailActivity activity;

   LeaveDetailCheckListener(LeaveDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      if (checked) {
         button.setText((CharSequence)"收起该课程补课申请记录");
         LinearLayout layout = this.activity.getRecordLayout();
         if (layout != null) {
            // GONE, not INVISIBLE, so the collapsed list takes up no space.
            layout.setVisibility(View.VISIBLE);
         }
      } else {
         button.setText((CharSequence)"展开该课程补课申请记录");
         LinearLayout layout = this.activity.getRecordLayout();
         if (layout != null) {
            layout.setVisibility(View.GONE);
         }
      }

   }
}
