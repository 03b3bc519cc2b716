/*
 * Retries the login once the user submits a code in the check dialog, reusing the login URL and
 * callback held by the handler that opened the dialog.
 */
package com.alvavan.xueba.activity.user;

import com.alvavan.xueba.dialog.CodeSubmitListener;

class LoginConfirmListener implements CodeSubmitListener {

	private final LoginResponseHandler loginHandler;

	LoginConfirmListener(LoginResponseHandler loginHandler) {
		this.loginHandler = loginHandler;
	}

	@Override
	public void onCodeSubmitted(String code) {
		loginHandler.activity.login(loginHandler.loginUrl, loginHandler.callback, code);
	}
}
