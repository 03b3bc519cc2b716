package com.alvavan.xueba.activity.popularize;

import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.RedEnvelopes;

/**
 * Runs when the panel has slid away: an opened envelope is shared to Qzone first, then the screen
 * closes without a window animation.
 */
class HideRunnable implements Runnable {
	private final HongbaoActivity activity;

	HideRunnable(HongbaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.clickShare) {
			RedEnvelopes envelopes = activity.mRedEnvelopes;
			InvitInfo shareInfo = new InvitInfo();
			shareInfo.setShareTitle(envelopes.getShareTitle());
			shareInfo.setShareSummary(envelopes.getShareSummary());
			shareInfo.setShareLink(envelopes.getShareLink());
			shareInfo.setShareShortLink(envelopes.getShareShortLink());
			shareInfo.setShareImage(envelopes.getShareImage());
			activity.shareToQQ(shareInfo);
		}
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
