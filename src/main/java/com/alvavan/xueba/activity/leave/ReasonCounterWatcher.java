/*
 * After each text change, writes the current text length over 200 into the CommitApplyActivity's
 * count label; the other two TextWatcher callbacks do nothing.
 */
package com.alvavan.xueba.activity.leave;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

public final class ReasonCounterWatcher implements TextWatcher {
   final CommitApplyActivity activity;

   ReasonCounterWatcher(CommitApplyActivity activity) {
      this.activity = activity;
   }

   // Shows how many of the 200 allowed characters are used.
   @Override
   public void afterTextChanged(Editable editable) {
      // When the activity has no count view, the update is skipped.
      TextView countView = this.activity.getCommentNum();
      if (countView != null) {
         StringBuilder builder = new StringBuilder();
         // A null editable counts as 0 and shows "0/200"; a 35-character text shows "35/200".
         int length = 0;
         if (editable != null) {
            String text = editable.toString();
            if (text != null) {
               length = text.length();
            }
         }

         countView.setText((CharSequence)builder.append(length).append("/200").toString());
      }

   }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
