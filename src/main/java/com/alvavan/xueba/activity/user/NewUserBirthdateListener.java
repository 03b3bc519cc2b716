package com.alvavan.xueba.activity.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class NewUserBirthdateListener implements DatePickerDialog.OnDateSetListener {

	private final NewUserInfoActivity activity;

	NewUserBirthdateListener(NewUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear is zero-based, so 2005, 0, 7 gives "2005-01-07". The payload and currentUser
		// both take it, as the other fields do, so MainActivity's profile check sees it.
		String n = year + "-"
	                 + String.format("%02d", monthOfYear + 1) + "-"
			         + String.format("%02d", dayOfMonth);
		activity.saveUserField("birthdate", n);
		activity.tv_date.setText(n);
	}
}
