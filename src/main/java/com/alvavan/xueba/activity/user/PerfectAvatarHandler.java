/*
 * Records an uploaded avatar for PerfectActivity: the returned string goes into the activity's
 * pending JSON object under "avatar" and onto the current user. onFinish dismisses the progress
 * dialog.
 */
package com.alvavan.xueba.activity.user;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;

class PerfectAvatarHandler extends ResponseHandler<String> {
	private final PerfectActivity activity;

	PerfectAvatarHandler(PerfectActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, String res) {
		try {
			activity.obj.put("avatar", res);
			MyApplication.currentUser.setAvatar(res);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
