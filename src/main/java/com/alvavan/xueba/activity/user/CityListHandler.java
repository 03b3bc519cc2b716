/*
 * Receives the raw list for the current picker level, decodes it with the platform default charset
 * and passes the text to loadList along with globalType. A failure shows a toast with the HTTP
 * status and logs it, and onFinish dismisses the progress dialog.
 */
package com.alvavan.xueba.activity.user;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.alvavan.xueba.util.LogUtil2;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class CityListHandler extends AsyncHttpResponseHandler {
	private final UserCityActivity activity;

	CityListHandler(UserCityActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		String string = new String(responseBody);
		LogUtil2.verbose(string);
		activity.loadList(activity.globalType, string);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		ViewUtils.showToast("加载失败：" + statusCode);
		error.printStackTrace();
		LogUtil2.info("NET:" + statusCode);
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
