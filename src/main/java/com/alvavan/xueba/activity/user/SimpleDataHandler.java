package com.alvavan.xueba.activity.user;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;

/**
 * The server accepted the chosen server: the main page opens in place of this screen. A refusal
 * shows the server's message (the base handler) and leaves the choice open.
 */
class SimpleDataHandler extends ResponseHandler<SimpleData> {
	private final SelectServerActivity activity;

	SimpleDataHandler(SelectServerActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(SimpleData data) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.finish();
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
