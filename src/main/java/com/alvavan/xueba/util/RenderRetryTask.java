/*
 * Delayed retry of renderToCache for one view at a given pixel size. It passes the attempt count
 * plus one and logs the idle-view count, the view's hash and the retry number.
 */
package com.alvavan.xueba.util;

import com.alvavan.xueba.view.LatexWebView;

class RenderRetryTask implements Runnable {
	final LaTeXViewPool pool;
	final int count;
	final LatexWebView wv;
	final int width;
	final int height;

	RenderRetryTask(LaTeXViewPool latexviewpool, int count, LatexWebView latexvebview, int width, int height) {
		this.pool = latexviewpool;
		this.count = count;
		this.wv = latexvebview;
		this.width = width;
		this.height = height;
	}

	public void run() {
		// The count this task was built with plus one, so a count of 0 becomes attempt 1.
		int c = this.count + 1;
		LogUtil2.debug((new StringBuilder(" 空闲view=")).append(this.pool.idleViews.size()).append(" LaTeXWebView.hashCode()=").append(this.wv.hashCode())
				.append("----重试次数：").append(c).toString());
		this.pool.renderToCache(this.wv, width, height, c);
	}
}
