/*
 * Fills the app list's detail panel from the clicked row map and makes it visible. The description
 * comes from descriptionMap by name, and the OK button's state comes from updateButtonState.
 */
package com.alvavan.xueba.activity;

import android.view.View;
import android.widget.AdapterView;

import com.alvavan.xueba.BaseApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final AppsActivity activity;

    ItemClickListener(AppsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's details open in the dialog, whose OK button acts like the row's button.
        HashMap<String, Object> row = (HashMap<String, Object>) parent.getItemAtPosition(position);
        // String.valueOf turns a missing name into "null", the same key ListHandler stores under
        // for nameless rows, so the lookup stays consistent.
        String name = String.valueOf(row.get("name"));
        activity.tv_name.setText(name);
        Object size = row.get("size");
        activity.tv_size.setText(size == null ? "" : size.toString());
        String description = activity.descriptionMap.get(name);
        activity.tv_description.setText(description == null ? "" : description);
        Object icon = row.get("icon");
        // Without an icon, the image view keeps whatever the previous row showed.
        if (icon != null) {
            ImageLoader.getInstance().displayImage(icon.toString(), activity.iv_icon, BaseApplication.imageOptions);
        }
        activity.updateButtonState(activity.btn_ok, row);
        activity.rl_dialog.setVisibility(View.VISIBLE);
    }
}
