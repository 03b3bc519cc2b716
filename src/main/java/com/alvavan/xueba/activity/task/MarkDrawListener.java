/*
 * Draws freehand marks on the screenshot in the report-marks screen. A touch-down starts a new
 * path on the activity's canvas, each move extends it with a smoothed curve, and every event
 * redraws the image view.
 */
package com.alvavan.xueba.activity.task;

import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

class MarkDrawListener implements View.OnTouchListener {

    final ReportMarksActivity activity;

    MarkDrawListener(ReportMarksActivity activity) {
        this.activity = activity;
    }

    // 上一个触点 x坐标
    float downX;
    // 上一个触点 y坐标
    float downY;
    Path path;

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // Action 0 is touch-down and 2 is move; other actions, such as lifting the finger,
            // only trigger the redraw below.
            case 0:
                this.downX = event.getX();
                this.downY = event.getY();
                this.path = new Path();
                this.path.moveTo(this.downX, this.downY);
                this.activity.canvas.drawPath(this.path, this.activity.paint);
                return true;
            case 2:
                float moveX = event.getX();
                float moveY = event.getY();
                float downX = this.downX;
                float downY = this.downY;
                float dx = Math.abs(moveX - downX);
                float dy = Math.abs(moveY - downY);
                // Moves under 3 pixels on both axes are skipped and do not update the last point,
                // so jitter accumulates until it passes the threshold. The curve ends at the
                // midpoint, so (10,10) to (20,14) ends at (15,12).
                if (dx >= 3.0f || dy >= 3.0f) {
                    this.path.quadTo(downX, downY, (moveX + downX) / 2.0f, (moveY + downY) / 2.0f);
                    this.activity.canvas.drawPath(this.path, this.activity.paint);
                    this.downX = moveX;
                    this.downY = moveY;
                    break;
                }
                break;
        }
        this.activity.iv_screenshot.invalidate();
        return true;
    }
}
