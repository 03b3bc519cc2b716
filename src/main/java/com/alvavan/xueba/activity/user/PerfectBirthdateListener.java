/*
 * Turns the picked date into a year-month-day string, keeps it on the activity, saves it as the
 * birthdate field and shows it.
 */
package com.alvavan.xueba.activity.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PerfectBirthdateListener implements DatePickerDialog.OnDateSetListener {

	private final PerfectActivity activity;

	PerfectBirthdateListener(PerfectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// month is zero-based, so 1999, 11, 3 gives "1999-12-03".
		activity.birthdate = year + "-"
				+ String.format("%02d", month + 1) + "-"
		+ String.format("%02d", day);
		activity.saveUserField("birthdate", activity.birthdate);
		activity.tv_birthdate.setText(activity.birthdate);
	}
}
