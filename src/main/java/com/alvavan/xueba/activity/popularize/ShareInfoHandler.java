package com.alvavan.xueba.activity.popularize;

import com.alvavan.xueba.bean.gratuity.ShareInfo;
import com.alvavan.xueba.net.ResponseHandler;

/**
 * Sends the page the server prepared to a WeChat chat, where dad or mom can open it.
 */
class ShareInfoHandler extends ResponseHandler<ShareInfo> {
	private final GratuityActivity activity;

	ShareInfoHandler(GratuityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ShareInfo shareInfo) {
		if (shareInfo != null) {
			activity.shareToWeChat(false, shareInfo);
		}
	}

	@Override
	public void onFinish() {
		activity.mDialog.dismiss();
	}
}
