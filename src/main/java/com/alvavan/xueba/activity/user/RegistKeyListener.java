package com.alvavan.xueba.activity.user;

import android.view.KeyEvent;
import android.view.View;

/**
 * Lets the Enter key trigger registration: on key release it clicks the register button only when
 * that button is enabled, so a disabled button can't be bypassed from the keyboard.
 */
class RegistKeyListener implements View.OnKeyListener {

	private final RegistActivity activity;

	RegistKeyListener(RegistActivity registActivity) {
		this.activity = registActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP) {
			if (activity.btn_regist.isEnabled())
				activity.onClick(activity.btn_regist);
		}
		return false;
	}
}
