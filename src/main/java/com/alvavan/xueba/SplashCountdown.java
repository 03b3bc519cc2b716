/*
 * Countdown step that lowers the welcome activity's time once per second by reposting itself on
 * the main handler, then calls start(null) once time reaches zero.
 */
package com.alvavan.xueba;

import com.alvavan.xueba.util.ViewUtils;

class SplashCountdown implements Runnable {

    final WelcomeActivity activity;

    SplashCountdown(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from time 3, the runs show 2, 1 and 0, and the fourth run starts the activity.
        if (activity.time > 0) {
            activity.time--;
            if (activity.ad_enabled > 0) {
                activity.btn_out.setText("跳过(" + activity.time + ")");
            }
            ViewUtils.getMainHandler().postDelayed(this, 1000);
        } else {
            activity.start(null);
        }
    }
}
