/*
 * Handles a tap in CourseActivity's unit list: the tapped unit becomes current, its row is marked
 * selected, its name goes to a label chosen by layout size, and its detail is loaded.
 */
package com.alvavan.xueba.activity;

import android.view.View;
import android.widget.AdapterView;

class UnitItemClickListener implements AdapterView.OnItemClickListener {
    final CourseActivity activity;

    UnitItemClickListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped unit becomes the current one and its topics are shown.
        activity.currentUnitId = activity.unitAdapter.getUnitId(position);
        activity.unitAdapter.setSelected(position);
        // Redraws the list so the selection highlight moves to the tapped row.
        activity.unitAdapter.notifyDataSetChanged();
        String name = activity.unitAdapter.getUnitName(position);
        // On small layouts the name goes to the head title; otherwise it goes to tvUnitName.
        if (activity.isSmall) {
            activity.tv_head.setText(name);
        } else {
            activity.tvUnitName.setText(name);
        }
        // currentUnitId is set first, so UnitDetailHandler shows the reply for this unit.
        activity.loadUnitDetail(activity.currentUnitId);
    }
}
