/*
 * Handles NewUserInfoActivity's QQ bind response. On success it saves the current user to
 * preferences and finishes the screen. On failure it picks a message: a 403 status asks the user
 * to log in again and finishes the screen, body code 6 reports the QQ number as already bound, and
 * anything else shows the status.
 */
package com.alvavan.xueba.activity.user;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class QqBindResponseHandler extends ResponseHandler<String> {
	private final NewUserInfoActivity activity;

	QqBindResponseHandler(NewUserInfoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String res) {
		PrefsHelper.getInstance().saveObject(MyApplication.currentUser);
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String res,
			Throwable error) {
		activity.mDialog.dismiss();
		error.printStackTrace();
		int code = 0;
		try {
			code = JSON.parseObject(res, SimpleData.class).getCode();
		} catch (Exception e) {
		}
		// The status is checked before the body code, so a 403 finishes the screen even when the
		// body carries code 6.
		if (statusCode == 403) {
			ViewUtils.showToast("请重新登录");
			activity.finish();
		} else if (code == 6) {
			ViewUtils.showToast("该QQ号已被其他用户绑定，请使用其它QQ号");
		} else {
			ViewUtils.showToast("服务器错误：" + statusCode);
		}
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
