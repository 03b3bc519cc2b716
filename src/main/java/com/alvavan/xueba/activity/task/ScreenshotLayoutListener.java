package com.alvavan.xueba.activity.task;

import android.view.ViewTreeObserver;

class ScreenshotLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ReportMarksActivity activity;

    ScreenshotLayoutListener(ReportMarksActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed on the first layout so the canvas is set up only once. The deprecated call
        // also works on old API levels.
        this.activity.iv_screenshot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.initScreenshotCanvas();
    }
}
