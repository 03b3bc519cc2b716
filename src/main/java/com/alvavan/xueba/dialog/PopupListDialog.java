/*
 * Shows the items in a modal ListPopupWindow anchored to the given view, with each item drawn by
 * ArrayAdapter from its toString. A tap closes the popup. If the activity implements
 * BookChangeListener, it also gets the tapped item's string value; otherwise the tap only closes
 * the popup.
 */
package com.alvavan.xueba.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

/**
 * A list dropped down from a view; the picked entry goes to the activity when it is a
 * BookChangeListener.
 */
public class PopupListDialog {

    public static void show(final Activity activity, View anchor, final Object[] items) {
        final ListPopupWindow popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchor);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (activity instanceof BookChangeListener) {
                    ((BookChangeListener) activity).onBookChanged(String.valueOf(items[position]));
                }
            }
        });
        popup.show();
    }
}
