/*
 * Makes the given view clickable again when run, as a deferred step for JobFragment.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

class RestoreClickableRunnable implements Runnable {
    final JobFragment fragment;
    final View view;

    RestoreClickableRunnable(JobFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        view.setClickable(true);
    }
}
