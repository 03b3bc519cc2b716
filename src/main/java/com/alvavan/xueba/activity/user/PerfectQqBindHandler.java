/*
 * Handles PerfectActivity's QQ bind response. On success it saves the current user to preferences,
 * resets the pending JSON object and finishes with RESULT_OK. A failure with code 6 means the QQ
 * number is already bound: it clears the QQ on the activity and on the current user, re-enables
 * the QQ row with its arrow and drops "qq" from the pending object. Any other failure goes to the
 * base handler.
 */
package com.alvavan.xueba.activity.user;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;
import org.json.JSONObject;

class PerfectQqBindHandler extends ResponseHandler<String> {
	private final PerfectActivity activity;

	PerfectQqBindHandler(PerfectActivity perfectActivity) {
		this.activity = perfectActivity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String res) {
		PrefsHelper.getInstance().saveObject(MyApplication.currentUser);
		activity.obj = new JSONObject();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String res,
			Throwable error) {
		error.printStackTrace();
		// code stays 0 when the body can't be parsed or parses to null, so that failure reaches
		// the base handler.
		int code = 0;
		try {
			code = JSON.parseObject(res, SimpleData.class).getCode();
		} catch (Exception e) {
		}
		if (code == 6) {
			ViewUtils.showToast("该QQ号已被其他用户绑定，请使用其它QQ号");
			activity.qq = "";
			MyApplication.currentUser.setQq(activity.qq);
			activity.tv_qq.setText(activity.qq);
			activity.tv_qq.setEnabled(true);
			activity.tv_qq.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.arrow_right, 0);
			activity.obj.remove("qq");
		} else {
			super.onFailure(statusCode, headers, res, error);
		}
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
