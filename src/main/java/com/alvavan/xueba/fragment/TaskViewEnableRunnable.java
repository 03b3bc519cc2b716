/*
 * Re-enables the given view when run, as a deferred step for TaskFragment.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

class TaskViewEnableRunnable implements Runnable {
    final TaskFragment fragment;
    final View view;

    TaskViewEnableRunnable(TaskFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
