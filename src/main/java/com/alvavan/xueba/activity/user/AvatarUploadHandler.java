/*
 * Handles the avatar upload response: the returned string is saved as the user's "avatar" field
 * through the activity, and onFinish dismisses the progress dialog.
 */
package com.alvavan.xueba.activity.user;

import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class AvatarUploadHandler extends ResponseHandler<String> {
	private final NewUserInfoActivity activity;

	AvatarUploadHandler(NewUserInfoActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String res) {
		activity.saveUserField("avatar", res);
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
