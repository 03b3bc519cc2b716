/*
 * Runs step one's resend countdown on the main handler. Each run shows the seconds left on the
 * code button and reposts itself a second later until time reaches zero, then restores the button.
 */
package com.alvavan.xueba.activity.p2pcourse;

import com.alvavan.xueba.util.ViewUtils;

class CountdownRunnable implements Runnable{
	final BookCourseStep1Activity activity;

	CountdownRunnable(BookCourseStep1Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// For example, time 3 shows 3, 2 and 1 on successive runs, and the fourth run resets the
		// button.
		if(activity.time > 0) {
			activity.btn_verification_code.setEnabled(false);
			activity.btn_verification_code.setText((activity.time)+"秒");
			--activity.time;
			ViewUtils.getMainHandler().postDelayed(this, 1000);
		}else{
			activity.resetVerificationButton();
		}
	}
}
