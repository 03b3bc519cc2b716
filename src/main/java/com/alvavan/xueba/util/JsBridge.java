/*
 * Object exposed to the JavaScript of one pooled LatexWebView. complete sends message 0 to the
 * pool handler, then posts a task that asks the page for its content size. getContentWidth puts
 * the view back at the front of the idle queue when either dimension is not positive; otherwise it
 * schedules a RenderTask with that size.
 */
package com.alvavan.xueba.util;

import android.os.Build;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.alvavan.xueba.view.LatexWebView;

class JsBridge {
	final LaTeXViewPool pool;
	final LatexWebView wv;

	JsBridge(LaTeXViewPool pool, LatexWebView latexwebview) {
		this.pool = pool;
		this.wv = latexwebview;
	}

	private void measureWidth(LatexWebView wv) {
		ViewUtils.post(new WidthMeasureTask(this, wv));
	}

	@JavascriptInterface
	public void complete() {
		Message message = Message.obtain(LaTeXViewPool.handler, 0);
		LaTeXViewPool.handler.sendMessage(message);
		measureWidth(this.wv);
	}

	@JavascriptInterface
	public void getContentWidth(String widthStr, String heightStr) {
		if (widthStr != null && heightStr != null) {
			// Both strings must parse as integers, otherwise Integer.valueOf throws
			// NumberFormatException.
			int width = Integer.valueOf(widthStr).intValue();
			int height = Integer.valueOf(heightStr).intValue();
			if (height <= 0 || width <= 0) {
				pool.idleViews.addFirst(this.wv);
				return;
			} else {
				// Rendering waits 1000 ms on API 13 and lower, 100 ms otherwise.
				int delay = Build.VERSION.SDK_INT <= 13 ? 1000 : 100;
				ViewUtils.postDelayed(new RenderTask(this, width, height), delay);
			}
		}
	}

	@JavascriptInterface
	public int getDPI() {
		// Always reports 2 to the page.
		return 2;
	}

	@JavascriptInterface
	public void log(String str) {
		LogUtil2.debug("weblog hashCode=" + this.wv.hashCode() + "------------" + str);
	}
}
