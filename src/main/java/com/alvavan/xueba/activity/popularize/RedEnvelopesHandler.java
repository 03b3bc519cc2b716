package com.alvavan.xueba.activity.popularize;

import android.content.Context;

import com.alvavan.xueba.bean.RedEnvelopes;
import com.alvavan.xueba.net.ResponseHandler;

/**
 * The envelope is open: the envelope the server sent back (with its share page) replaces the
 * shown one, and the panel slides away to share it.
 */
class RedEnvelopesHandler extends ResponseHandler<RedEnvelopes> {
	private final HongbaoActivity activity;

	RedEnvelopesHandler(HongbaoActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(RedEnvelopes data) {
		if (data != null) {
			activity.mRedEnvelopes = data;
		}
		activity.clickShare = true;
		activity.dismissWithAnimation();
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
