/*
 * Receives the result of approving a friend request from PersonalCardsActivity; the card's button
 * is enabled again in all three outcomes.
 */
package com.alvavan.xueba.activity.social;

import com.netease.nimlib.sdk.RequestCallback;
import com.alvavan.xueba.util.ToastUtil;

/**
 * The friend request was accepted: the card's button now opens the chat.
 */
class AddFriendCallback implements RequestCallback<Void> {
	private final PersonalCardsActivity activity;

	AddFriendCallback(PersonalCardsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Void param) {
		activity.btn.setEnabled(true);
		activity.btn.setTag(0);
		activity.btn.setText("发消息");
		ToastUtil.show("已通过验证");
	}

	@Override
	public void onFailed(int code) {
		// On failure or exception the button's text and tag stay as they were, so the user can
		// retry the same action.
		activity.btn.setEnabled(true);
		ToastUtil.show("通过验证出错，请重试");
	}

	@Override
	public void onException(Throwable exception) {
		activity.btn.setEnabled(true);
		ToastUtil.show("通过验证出错，请重试");
	}
}
