/*
 * Handles the give-up button in step three's tip dialog. It closes the dialog, then relaunches
 * step one with the finish flag, which ends the booking flow.
 */
package com.alvavan.xueba.activity.p2pcourse;

import android.content.Intent;
import android.view.View;

class GiveUpClickListener implements View.OnClickListener {

	final BookCourseStep3Activity activity;
	
	GiveUpClickListener(BookCourseStep3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mTipDialog.dismiss();
		activity.startActivity(new Intent(activity,
				BookCourseStep1Activity.class).putExtra("finish", true));
	}
}
