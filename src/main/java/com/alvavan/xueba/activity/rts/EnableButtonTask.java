package com.alvavan.xueba.activity.rts;

import android.widget.Button;

/**
 * Re-enables the activity's button. Does nothing when that call returns null.
 */
public final class EnableButtonTask implements Runnable {
    final CourseDetailActivity this$0;

    EnableButtonTask(CourseDetailActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Button applySystemBarTransparency = this.this$0.getBtn_2_rts();
        if (applySystemBarTransparency != null) {
            applySystemBarTransparency.setEnabled(true);
        }
    }
}
