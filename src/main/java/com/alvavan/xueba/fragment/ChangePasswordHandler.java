/*
 * Handles the server reply to a change-password request for ChangePasswoedFragment, reading and
 * changing that fragment's fields directly. Code 0 counts a success event, shows a toast and
 * finishes the host activity; any other code, or a failed request, counts a failure event, reports
 * a wrong old password and clears that field.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class ChangePasswordHandler extends ResponseHandler<SimpleData> {
	final ChangePasswoedFragment fragment;

	ChangePasswordHandler(ChangePasswoedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, SimpleData data) {
		if (data.getCode() == 0) { //成功
			ShareUtils.reportEvent(fragment.activity, "修改密码成功次数");
			ViewUtils.showToast("修改密码成功");
			fragment.getActivity().finish();
		}else { //提示失败
			ShareUtils.reportEvent(fragment.activity, "修改密码失败次数");
			ViewUtils.showToast("原始密码错误");
			fragment.et_old_password.setText("");
		}
	}

	@Override
	public void onFinish() {
		// Closes the fragment's loading dialog once the request ends, whichever way it ended.
		fragment.mDialog.dismiss();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		ShareUtils.reportEvent(fragment.activity, "修改密码失败次数");
		ViewUtils.showToast("原始密码错误");
		fragment.et_old_password.setText("");
	}
}
