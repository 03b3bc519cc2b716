/*
 * Runnable that turns the given view back on, so a view disabled earlier accepts input again once
 * this runs.
 */
package com.alvavan.xueba.activity;

import android.view.View;

class JobViewEnabler implements Runnable {
    final JobActivity activity;
    final View view;

    JobViewEnabler(JobActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
