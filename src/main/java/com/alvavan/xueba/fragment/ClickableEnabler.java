/*
 * Re-enables clicking on a view when run, so it can be posted to run after a delay or on the UI
 * thread.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

final class ClickableEnabler implements Runnable {
    final View view;

    ClickableEnabler(View view) {
        this.view = view;
    }

    @Override
    public final void run() {
        View localView = view;
        // A null view is skipped, so the task does nothing rather than throwing.
        if (localView != null) {
            localView.setClickable(true);
        }

    }
}
