package com.alvavan.xueba.activity.popularize;

import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.alvavan.xueba.util.ToastUtil;

/**
 * Tells how the Qzone share of the red envelope went. A cancel shows nothing.
 */
class QQShareListener implements IUiListener {
	final HongbaoActivity activity;

	QQShareListener(HongbaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(Object response) {
		ToastUtil.show("分享成功");
	}

	@Override
	public void onError(UiError e) {
		// An empty SDK message falls back to a generic failure text.
		if (TextUtils.isEmpty(e.errorMessage)) {
			ToastUtil.show("分享失败");
		} else {
			ToastUtil.show(e.errorMessage);
		}
	}

	@Override
	public void onCancel() {
	}
}
