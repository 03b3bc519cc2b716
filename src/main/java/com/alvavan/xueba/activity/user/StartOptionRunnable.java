/*
 * Opens OptionActivity with the activity's grade as "num" and flag 11, under request code 11. As a
 * Runnable it can be posted to run later.
 */
package com.alvavan.xueba.activity.user;

import android.content.Intent;

import com.alvavan.xueba.activity.OptionActivity;

class StartOptionRunnable implements Runnable {
	private final PerfectActivity activity;

	StartOptionRunnable(PerfectActivity perfectActivity) {
		this.activity = perfectActivity;
	}

	@Override
	public void run() {
		activity.startActivityForResult(
				new Intent(activity, OptionActivity.class).putExtra(
						"num", activity.grade).putExtra("flag", 11),
				11);
	}
}
