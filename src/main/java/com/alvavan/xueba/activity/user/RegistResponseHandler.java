/*
 * Handles the registration response. On success it stores the token with a "Token " prefix and the
 * user in MyApplication. When a user came back, it also stores them in PrefsHelper and finishes
 * the screen with RESULT_OK. On failure it parses the body into a SimpleData code that picks a
 * toast, and unknown or unreadable bodies go to the base handler.
 */
package com.alvavan.xueba.activity.user;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.AuthEntity;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class RegistResponseHandler extends ResponseHandler<AuthEntity> {
	private final RegistActivity activity;

	RegistResponseHandler(RegistActivity activity) {
		this.activity = activity;
	}

	private void finishWithResult() {
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, AuthEntity data) {
		MyApplication.token = "Token " + data.getToken();
		MyApplication.currentUser = data.getUser();
		PrefsHelper prefs = PrefsHelper.getInstance();
		// A response without a user goes down the base failure path with an empty body and a null
		// error, while MyApplication keeps the token and the null user set above.
		if (MyApplication.currentUser != null) {
			prefs.saveObject(MyApplication.currentUser);
			prefs.putString("token", MyApplication.token);

			prefs.putString("login_user_name", MyApplication.currentUser
					.getUsername());
			finishWithResult();
		} else {
			super.onFailure(statusCode, headers, "", null);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String res,
			Throwable error) {
		SimpleData data;
		try {
			data = JSON.parseObject(res, SimpleData.class);
		} catch (Exception e) {
			data = null;
		}
		// A parse error and a null result both become code -1, so they reach the default case.
		if (data == null) {
			data = new SimpleData();
			data.setCode(-1);
		}
		switch (data.getCode()) {
		case 2:
			ViewUtils.showToast("用户已存在，请直接登录");
			break;
		case 5:
			ViewUtils.showToastRes(R.string.cheating_regist);
			break;
		case 3:
			ViewUtils.showToast("手机号已存在");
			break;
		case 4:
			ViewUtils.showToast("验证码错误");
			break;
		case 6:
			ViewUtils.showToast("请更新版本");
			break;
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
