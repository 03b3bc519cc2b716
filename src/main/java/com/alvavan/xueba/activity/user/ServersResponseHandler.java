package com.alvavan.xueba.activity.user;

import android.content.Context;

import com.alvavan.xueba.bean.Servers;
import com.alvavan.xueba.net.ResponseHandler;

/**
 * Keeps the server list that came back and hands it to the list dialog. The loading dialog closes
 * whatever the answer.
 */
class ServersResponseHandler extends ResponseHandler<Servers> {
	private final SelectServerActivity activity;

	ServersResponseHandler(SelectServerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(Servers data) {
		activity.mServers = data;
		if (data != null) {
			activity.mServersDialog.setServers(data.getServers());
		}
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
