package com.alvavan.xueba.fragment;

import com.alvavan.xueba.adapter.UnitGridAdapter;

class CourseGridRunnable implements Runnable {
    final CourseFragment fragment;
    final UnitGridAdapter adapter;
    final int topicId;

    CourseGridRunnable(CourseFragment fragment, UnitGridAdapter adapter, int topicId) {
        this.fragment = fragment;
        this.adapter = adapter;
        this.topicId = topicId;
    }

    @Override
    public void run() {
        // Scrolls to the topic last studied in the unit; -1 (none saved) leaves the list at the top.
        int position = adapter.getPosition(topicId);
        if (position >= 0 && fragment.lv != null) {
            fragment.lv.setSelection(position);
        }
    }
}
