package com.alvavan.xueba.activity.user;

import com.alvavan.xueba.util.ViewUtils;

class VerificationCountdown implements Runnable {
	private final RegistActivity activity;

	VerificationCountdown(RegistActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		// Reposts itself every second. From time 60 the button shows 60秒 down to 1秒, and then
		// resetVerificationButton re-enables the button.
		if (activity.time > 0) {
			activity.btn_verification_code.setEnabled(false);
			activity.btn_verification_code.setText(activity.time + "秒");
			--activity.time;
			ViewUtils.getMainHandler().postDelayed(
					this, 1000L);
		} else {
			activity.resetVerificationButton();
		}
	}
}
