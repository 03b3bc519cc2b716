/*
 * AppsActivity's app list passes each row's map to this adapter, which builds the row in code from
 * the "name" and "size" entries. updateButtonState on the activity sets the button for the row's
 * status, and the activity, as the button's listener, handles the presses.
 */
package com.alvavan.xueba.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.R;

import java.util.HashMap;
import java.util.List;

/**
 * One row per offered app: its name and size, and the action button styled by its status. The
 * button (id btn) carries the row and is handled by the activity.
 */
class AppsAdapter extends ArrayAdapter<HashMap<String, Object>> {
    final AppsActivity activity;

    AppsAdapter(Context context, AppsActivity activity, int resource, List<HashMap<String, Object>> apps) {
        super(context, resource, apps);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = getContext();
        HashMap<String, Object> row = getItem(position);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels; at density 2.0 this gives 24 px of padding on each side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(context);
        Object size = row.get("size");
        // The size follows the name after two spaces and is left out when the map has no "size".
        text.setText(row.get("name") + (size == null ? "" : "  " + size));
        // A width of 0 with weight 1 gives the text all the width left over after the button.
        layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button action = new Button(context);
        action.setId(R.id.btn);
        // A focusable button inside a list row would take the row's focus and item clicks, so it
        // is made non-focusable.
        action.setFocusable(false);
        activity.updateButtonState(action, row);
        action.setOnClickListener(activity);
        layout.addView(action);
        return layout;
    }
}
