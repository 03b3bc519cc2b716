/*
 * Drives the ForgetActivity verification-button countdown, one tick a second on the main handler.
 */
package com.alvavan.xueba.activity.user;

import com.alvavan.xueba.util.ViewUtils;

class CountdownRunnable implements Runnable {
    final ForgetActivity activity;

    CountdownRunnable(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With time at 2 it shows 2秒, then 1秒, and the third run resets the button.
        if (activity.time > 0) {
            activity.btn_verification_code.setEnabled(false);
            activity.btn_verification_code.setText(activity.time + "秒");
            activity.time--;
            ViewUtils.getMainHandler().postDelayed(this, 1000);
        } else {
            activity.resetVerificationButton();
        }
    }
}
