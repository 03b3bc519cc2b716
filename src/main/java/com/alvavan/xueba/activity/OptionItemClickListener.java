/*
 * Handles taps in an option list. When the activity's flag is 11, it compares the grade ord of the
 * current row with that of the tapped row and may ask for confirmation in a BottomDialog before a
 * PositionClickListener applies the choice. For any other flag, it returns the tapped position to
 * the caller and closes the activity.
 */
package com.alvavan.xueba.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.dialog.BottomDialog;

class OptionItemClickListener implements AdapterView.OnItemClickListener {

   final OptionActivity activity;
   final int selectIndex;

   OptionItemClickListener(OptionActivity activity, int selectIndex) {
      this.activity = activity;
      this.selectIndex = selectIndex;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Grade picker: ask before changing the grade
      if(this.activity.flag == 11) {
         View.OnClickListener listener = new PositionClickListener(this, position);
         // Both selectIndex and position index MyApplication.grades, so both must be in range. For
         // example, a current ord of 3 and a tapped ord of 2 take the lowering branch with its
         // warning dialog.
         int currentOrd = MyApplication.grades.get(this.selectIndex).getOrd();
         int newOrd = MyApplication.grades.get(position).getOrd();
         if(currentOrd > newOrd) {
            // The dialog is kept in the activity's mTipdialog field, and its negative button has
            // no listener, so that button only dismisses.
            this.activity.mTipdialog = (new BottomDialog(this.activity)).setNegative("我点错了", (View.OnClickListener)null).setPositiveUp("确认修改", listener);
            this.activity.mTipdialog.showWithContent("", "小主现在的年级降为“" + parent.getAdapter().getItem(position) + "”，金币奖励会降低哦，小主确定要这么做吗？\n");
         } else if(currentOrd < newOrd) {
            this.activity.mTipdialog = (new BottomDialog(this.activity)).setCancel().setPositiveUp("确认", listener);
            this.activity.mTipdialog.showWithContent("", "小主现在的年级升为“" + parent.getAdapter().getItem(position) + "”，明天即可获得更多金币奖励（今天奖励不变）~加油哦！");
         } else {
            // When the ord is the same, no dialog is shown and the listener runs at once with a
            // null view.
            listener.onClick((View)null);
         }
      } else {
         // -1 is Activity.RESULT_OK. The position goes back as the "position" extra on the
         // activity's own launching intent.
         this.activity.setResult(-1, this.activity.getIntent().putExtra("position", position));
         this.activity.finish();
      }

   }
}
