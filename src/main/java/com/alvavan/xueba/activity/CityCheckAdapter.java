/*
 * Renders a string list in which only the row at one fixed index shows a check drawable to the
 * right of its city_text view, and every other row has its compound drawables cleared.
 */
package com.alvavan.xueba.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alvavan.xueba.R;

class CityCheckAdapter extends ArrayAdapter<String> {

   final OptionActivity activity;
   final int selectedIndex;

   CityCheckAdapter(OptionActivity activity, Context context, int resource, int textViewResourceId, String[] objects, int selectedIndex) {
      super(context, resource, textViewResourceId, objects);
      this.activity = activity;
      this.selectedIndex = selectedIndex;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      convertView = super.getView(position, convertView, parent);
      TextView textView = (TextView)convertView.findViewById(R.id.city_text);
      // Rows can be recycled, so unselected rows must be cleared: a reused view that once showed
      // the check would keep it otherwise. With selectedIndex 2, only position 2 shows the check.
      if(position != this.selectedIndex) {
         textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      } else {
         textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.check, 0);
      }

      return convertView;
   }
}
