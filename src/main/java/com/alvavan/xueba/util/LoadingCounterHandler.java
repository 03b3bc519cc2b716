/*
 * Counts pending LaTeX loads. Message 1 broadcasts action.show.latex and increments the count.
 * Message 0 decrements it, and once it reaches zero shows a toast and broadcasts action.end.latex.
 */
package com.alvavan.xueba.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class LoadingCounterHandler extends Handler {

	private int showCount = 0;

	LoadingCounterHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
			case 0:
				showCount--;
				if (showCount <= 0) {
					// Because of the clamp, extra 0 messages send the end broadcast again without
					// driving the count negative.
					showCount = 0;
					CommonUtils.showToast("解析数据中...");
					ViewUtils.getContext().sendBroadcast(new Intent("action.end.latex"));
				}
				break;

			case 1:
				ViewUtils.getContext().sendBroadcast(new Intent("action.show.latex"));
				showCount++;
				break;
		}
	}
}
