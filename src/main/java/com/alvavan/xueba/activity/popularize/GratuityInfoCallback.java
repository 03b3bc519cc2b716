package com.alvavan.xueba.activity.popularize;

import com.alvavan.xueba.bean.gratuity.Info;
import com.alvavan.xueba.net.ResponseHandler;

/**
 * Fills the ask-for-a-tip page from the server's text: what to say, the tool tip, the footnote and
 * the button's label. Texts the server leaves out keep what the page shows.
 */
class GratuityInfoCallback extends ResponseHandler<Info> {
	private final GratuityActivity activity;

	GratuityInfoCallback(GratuityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Info info) {
		if (info == null) {
			return;
		}
		if (info.getWxcontent() != null) {
			activity.tv_say.setText(info.getWxcontent());
		}
		if (info.getTooltip() != null) {
			activity.tv_tool_tip.setText(info.getTooltip());
		}
		if (info.getFootnote() != null) {
			activity.tv_footnote.setText(info.getFootnote());
		}
		if (info.getButtontext() != null) {
			activity.btn_commit.setText(info.getButtontext());
		}
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
