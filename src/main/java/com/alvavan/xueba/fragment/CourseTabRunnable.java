package com.alvavan.xueba.fragment;

import android.view.View;

class CourseTabRunnable implements Runnable {
    final CourseFragment fragment;
    final View tab;

    CourseTabRunnable(CourseFragment fragment, View tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public void run() {
        // Selects the tab as a tap would, once the tabs are laid out and can be scrolled to.
        if (tab != null && fragment.isAdded()) {
            fragment.onClick(tab);
        }
    }
}
