/*
 * Handles the confirm button of the flower dialog on PersonalCardsActivity: it closes that dialog,
 * posts the card owner's uid to the send-flower URL with the activity's mSimpleDataHandler as the
 * reply handler, and shows the loading dialog.
 */
package com.alvavan.xueba.activity.social;

import android.view.View;

import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * 确认 in the flower dialog: a flower goes to the card's owner; the answer reaches
 * CardDataHandler.
 */
class SendFlowerCallback implements View.OnClickListener {
	private final PersonalCardsActivity activity;

	SendFlowerCallback(PersonalCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The confirm dialog closes first, so only the loading dialog stays on screen.
		activity.mTipDialog.dismiss();
		RequestParams params = new RequestParams();
		params.put("uid", activity.mPersonalCards.getUid());
		RequestHandle handle = HttpClientPool.getInstance().post(ApiUrls.SEND_FLOWER, params,
				activity.mSimpleDataHandler);
		// The request handle is bound before the dialog shows, so the dialog is tied to this
		// request while it runs.
		activity.mDialog.bindRequest(handle);
		activity.mDialog.show("送花中...");
	}
}
