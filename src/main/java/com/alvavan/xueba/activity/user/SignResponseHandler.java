/*
 * Handles the check-in response. Success shows a toast and reports an analytics event through
 * ShareUtils. Failures and connection errors re-enable the verify button so the user can try
 * again.
 */
package com.alvavan.xueba.activity.user;

import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class SignResponseHandler extends ResponseHandler<String> {

	private final Button verifyButton;
	private final SignActivity activity;

	SignResponseHandler(SignActivity activity, Button verifyButton) {
		super();
		this.activity = activity;
		this.verifyButton = verifyButton;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String res) {
		ViewUtils.showToast("签到成功");
		ShareUtils.reportEvent(activity, "签到成功次数");
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String res,
			Throwable error) {
		verifyButton.setEnabled(true);
		// code stays 0 when the body isn't a JSON object, which gives the generic failure toast;
		// code 3 shows the message that check-in opens again at 5:00.
		int code = 0;
		try {
			code = ((JSONObject) JSON.parse(res)).getIntValue("code");
		} catch (Exception e) {
		}
		switch (code) {
		case 3:
			ViewUtils.showToast("太晚啦，该睡觉了！每天5:00开始签到哦~");
			break;
		default:
			ViewUtils.showToast("签到失败");
			break;
		}
	}

	@Override
	public void onConnectionError(Throwable error) {
		verifyButton.setEnabled(true);
		ViewUtils.showToast("网络堵塞");
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
