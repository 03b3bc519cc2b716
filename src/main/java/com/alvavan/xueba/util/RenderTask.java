/*
 * Renders a measured WebView into the pool cache. If any data is queued, it then sends message 0
 * and displays the most recently queued item.
 */
package com.alvavan.xueba.util;

import android.os.Message;

import com.alvavan.xueba.bean.LaTeXViewData;

class RenderTask implements Runnable {
	final JsBridge bridge;
	final int contentWidth;
	final int contentHeight;

	RenderTask(JsBridge jsbridge, int jsW, int jsH) {
		this.bridge = jsbridge;
		this.contentWidth = jsW;
		this.contentHeight = jsH;
	}

	public void run() {
		// The page reports sizes in dp; they are converted to pixels, and rendering starts at
		// attempt 0.
		int widthPx = ViewUtils.dp2px((float) this.contentWidth);
		int heightPx = ViewUtils.dp2px((float) this.contentHeight);
		bridge.pool.renderToCache(bridge.wv, widthPx, heightPx, 0);
		if (bridge.pool.pendingData.size() > 0) {
			Message message = Message.obtain(LaTeXViewPool.handler, 0);
			LaTeXViewPool.handler.sendMessage(message);
			// removeLast takes the newest entry, so queued data is served last in, first out.
			LaTeXViewData latexviewdata = (LaTeXViewData) bridge.pool.pendingData.removeLast();
			bridge.pool.display(latexviewdata);
		}
	}
}
