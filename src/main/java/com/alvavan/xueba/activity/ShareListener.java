/*
 * QQ share callback for ShareActivity that acts only on errors. Completion and cancellation do
 * nothing.
 */
package com.alvavan.xueba.activity;

import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.alvavan.xueba.util.ViewUtils;

class ShareListener implements IUiListener {
    final ShareActivity activity;

    ShareListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError e) {
        // An error message that is null or empty falls back to a generic "failed to start sharing"
        // toast; otherwise the SDK's own message is shown.
        if (TextUtils.isEmpty(e.errorMessage)) {
            ViewUtils.showToast("启动分享失败");
        } else {
            ViewUtils.showToast(e.errorMessage);
        }

    }

    @Override
    public void onCancel() {
    }
}
