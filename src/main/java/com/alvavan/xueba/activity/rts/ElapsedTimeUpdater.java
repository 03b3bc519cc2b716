/*
 * Advances the activity's lesson clock about once a second and writes it as minutes and seconds
 * into tv_time. It reschedules itself each run, subtracting the time spent inside run.
 */
package com.alvavan.xueba.activity.rts;

import android.os.SystemClock;

import com.alvavan.xueba.util.ViewUtils;

//显示已上课时间
class ElapsedTimeUpdater implements Runnable {

    final RTSActivity activity;
    long lastTime;

    ElapsedTimeUpdater(RTSActivity activity) {
        this.activity = activity;
        lastTime = 0;
    }

    @Override
    public void run() {
        long curTime = SystemClock.elapsedRealtime();

        // Any pending copy of this runnable is removed first, so calling run directly does not
        // leave two ticks queued.
        ViewUtils.removeCallbacks(this);
        long deltaTime = curTime - lastTime;
        // Gaps over 5000 ms or negative count as one second. The first run, with lastTime 0,
        // always lands here. A gap of 1200 ms adds 1200, and a 7000 ms gap adds 1000.
        if (deltaTime > 5000 || deltaTime < 0) {
            deltaTime = 1000;
        }
        lastTime = curTime;
        activity.mCurrentTime += deltaTime;
        // With mCurrentTime at 125000 ms: totalSeconds 125, minute 2, second 5.
        int totalSeconds = activity.mCurrentTime / 1000;
        int minute = totalSeconds / 60;
        int second = totalSeconds % 60;

        activity.tv_time.setText(minute + ":" + activity.num2df.format(second));

        // The delay is 1000 minus the time this run took. A run that took 3 ms reschedules in 997
        // ms.
        ViewUtils.postDelayed(this, 1000 + curTime - SystemClock.elapsedRealtime());
    }

}
