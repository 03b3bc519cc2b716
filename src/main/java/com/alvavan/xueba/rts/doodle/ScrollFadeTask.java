/*
 * Runs 3 seconds after the last scroll and hides DoodleView's scrollbar by clearing redrawPending
 * and redrawing.
 */
package com.alvavan.xueba.rts.doodle;

class ScrollFadeTask implements Runnable {

    final DoodleView view;

    ScrollFadeTask(DoodleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.redrawPending = false;
        view.requestRedraw();
    }
}
