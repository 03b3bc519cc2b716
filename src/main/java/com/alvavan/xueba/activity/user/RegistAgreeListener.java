/*
 * Enables the register button only while the agreement box is checked, so unchecking the box
 * disables registering again.
 */
package com.alvavan.xueba.activity.user;

import android.widget.CompoundButton;

class RegistAgreeListener implements CompoundButton.OnCheckedChangeListener {

	private final RegistActivity activity;

	RegistAgreeListener(RegistActivity registActivity) {
		this.activity = registActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked)
			activity.btn_regist.setEnabled(true);
		else
			activity.btn_regist.setEnabled(false);
	}
}
