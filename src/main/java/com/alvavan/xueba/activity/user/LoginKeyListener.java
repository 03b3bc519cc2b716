package com.alvavan.xueba.activity.user;

import android.view.KeyEvent;
import android.view.View;

/**
 * Treats release of the Enter key as a click on the login button. It returns false, so the key
 * event still reaches the view's default handling.
 */
class LoginKeyListener implements View.OnKeyListener {

	private final LoginActivity activity;

	LoginKeyListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_UP) {
			activity.onClick(activity.btn_login);
		}
		return false;
	}
}
