/*
 * Handles the login request's outcome. On success it stores the token with a "Token " prefix and
 * the user in MyApplication and PrefsHelper, closes the other tracked activities and opens
 * MainActivity. On failure it parses the body into a SimpleData code and shows a message for that
 * code. A 406 status together with code 406 opens a CheckUserDialog, whose LoginConfirmListener
 * calls login again with the submitted code. Every other failure goes to the base handler.
 */
package com.alvavan.xueba.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.bean.AuthEntity;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.dialog.CheckUserDialog;
import com.alvavan.xueba.net.HttpJsonEntity;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.db.PrefsHelper;

import org.apache.http.Header;

class LoginResponseHandler extends ResponseHandler<AuthEntity> {

	final LoginActivity activity;
	final String loginUrl;
	final HttpJsonEntity callback;

	LoginResponseHandler(LoginActivity activity, Context context,
			String loginUrl, HttpJsonEntity callback) {
		super(context);
		this.activity = activity;
		this.loginUrl = loginUrl;
		this.callback = callback;
	}

	/**
	 * Login screens are skipped in the loop because this one must stay alive to start
	 * MainActivity; it finishes only after that start.
	 */
	private void goToMain() {
		for (Activity a : BaseActivity.activitys) {
			if (!(a instanceof LoginActivity)) {
				a.finish();
			}
		}
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, AuthEntity data) {
		if (activity.mCheckUserDialog != null
				&& activity.mCheckUserDialog.isShowing()) {
			activity.mCheckUserDialog.dismiss();
		}
		MyApplication.token = "Token " + data.getToken();
		MyApplication.currentUser = data.getUser();
		PrefsHelper prefs = PrefsHelper.getInstance();
		prefs.saveObject(MyApplication.currentUser);
		prefs.putString("token", MyApplication.token);
		prefs.putString("login_url", loginUrl);
		prefs.putString("login_user_name", MyApplication.currentUser
				.getUsername());
		goToMain();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String res,
			Throwable error) {
		// A 406 status keeps the check dialog open so the user can submit a code again; any other
		// failure closes it.
		if (statusCode != 406 && activity.mCheckUserDialog != null
				&& activity.mCheckUserDialog.isShowing()) {
			activity.mCheckUserDialog.dismiss();
		}
		SimpleData data;
		try {
			data = JSON.parseObject(res, SimpleData.class);
		} catch (Exception e) {
			data = new SimpleData();
			data.setCode(-1);
		}
		// A parse error and a null result both become code -1, which lands in the default case.
		if (data == null) {
			data = new SimpleData();
			data.setCode(-1);
		}
		switch (data.getCode()) {
		case 5:
			ViewUtils.showToastRes(R.string.cheating_logon);
			break;
		case 2:
			ViewUtils.showToast("找不到用户");
			break;
		case 3:
			ViewUtils.showToast("密码错误");
			break;
		case 406:
			if (statusCode == 406) {

				// The dialog is built only once and then reused on later 406 responses, so it
				// keeps the message from the first response.
				if (activity.mCheckUserDialog == null)
					activity.mCheckUserDialog = new CheckUserDialog(activity,
							activity.mDialog,
							new LoginConfirmListener(this),
							data.getMsg());
				activity.mCheckUserDialog.show();// 显示dialog
				break;
			}
			// falls through to the default handling when the status is not 406
		default:
			super.onFailure(statusCode, headers, res, error);
			break;
		}
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
