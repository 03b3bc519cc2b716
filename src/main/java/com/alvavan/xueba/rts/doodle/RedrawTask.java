/*
 * Throttles DoodleView redraws. Each run either draws a frame at once or reposts itself for the
 * earliest allowed time, so many quick requestRedraw calls collapse into fewer frames.
 */
package com.alvavan.xueba.rts.doodle;

import android.graphics.Canvas;
import android.os.SystemClock;

import com.alvavan.xueba.util.ViewUtils;

class RedrawTask implements Runnable {

    /**
     * End time of the last drawn frame, lowered by each postponed run.
     */
    long pendingDelay = 0;
    /**
     * Start time of the last drawn frame.
     */
    long lastDrawTime = 0;

    final DoodleView view;

    RedrawTask(DoodleView view) {
        this.view = view;
    }

    private void drawFrame() {
        Canvas canvas = view.holder.lockCanvas();
        if (canvas != null) {
            view.drawContent(canvas);
            view.holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void run() {
        //view还没有准备就绪
        if (!view.surfaceReady) {
            return;
        }
        long time = SystemClock.elapsedRealtime();
        //考虑上一次有多少delay没有执行
        long delay = pendingDelay - lastDrawTime;
        if (delay > 0) {
            delay = (long) Math.sqrt(delay);
        } else {
            delay = 0;
        }
        // Next frame is due sqrt(last frame duration) plus 10 ms after it ended. Example: a frame
        // from 1000 to 1016 gives delay 4 and is due at 1030; a run at 1020 reposts for 10 ms and
        // lowers pendingDelay to 1012, and the run at 1030 gets delay 3 and draws.
        long scheduled = pendingDelay + delay + 10 - time;
        //更新delay
        pendingDelay = pendingDelay - delay;
        if (scheduled <= 0) {
            // Drops other queued copies of this task, so one frame covers them all.
            ViewUtils.removeCallbacks(this);
            lastDrawTime = time;
            drawFrame();
            pendingDelay = SystemClock.elapsedRealtime();
        } else {
            ViewUtils.postDelayed(scheduled, this);
        }
    }
}
