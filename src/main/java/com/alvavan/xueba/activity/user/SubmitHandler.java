/*
 * Answers the new-user info submission: a success saves the current user to preferences and swaps
 * this screen for the main page, and onFinish dismisses the screen's loading dialog.
 */
package com.alvavan.xueba.activity.user;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class SubmitHandler extends ResponseHandler<String> {
	private final NewUserInforActivity activity;

	SubmitHandler(NewUserInforActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String res) {
		// currentUser already holds the submitted values; the body is not read.
		PrefsHelper.getInstance().saveObject(MyApplication.currentUser);
		activity.startActivity(new Intent(activity, MainActivity.class));
		// Finishing keeps Back on the main page from returning to this form.
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
