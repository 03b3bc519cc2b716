/*
 * Runnable that re-enables the detail screen's enter button, skipping when the button is null. The
 * course callback proceeds to the session screen only while this button is enabled.
 */
package com.alvavan.xueba.activity.rts;

import android.widget.Button;

public final class EnableButtonTask implements Runnable {
    final CourseDetailActivity activity;

    EnableButtonTask(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Button enterButton = this.activity.getBtn_2_rts();
        if (enterButton != null) {
            enterButton.setEnabled(true);
        }
    }
}
