/*
 * Handles the reply to a flower gift on PersonalCardsActivity: the charm count held locally rises
 * by one and is redrawn without fetching the card again, a toast shows the server's message or a
 * default text, and the dialog closes when the request ends.
 */
package com.alvavan.xueba.activity.social;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

/**
 * The flower was given: the card owner gains one point of charm, shown at once.
 */
class CardDataHandler extends ResponseHandler<SimpleData> {
	private final PersonalCardsActivity activity;

	CardDataHandler(PersonalCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(SimpleData data) {
		// E.g. charm 7 becomes 8 locally; the new value is not read back from the server.
		activity.mPersonalCards.setUsercp(activity.mPersonalCards.getUsercp() + 1);
		activity.tv_meili.setText(activity.mPersonalCards.getUsercp() + "");
		ToastUtil.show(data != null && data.getMsg() != null ? data.getMsg() : "送花成功");
	}

	@Override
	public void onFinish() {
		if (activity.mDialog != null) {
			activity.mDialog.dismiss();
		}
	}
}
