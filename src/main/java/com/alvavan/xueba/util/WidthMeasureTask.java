/*
 * If the view has been measured, asks the page through HTMLOUT.getContentWidth for the scrollWidth
 * and offsetHeight of element con. An unmeasured view goes back to the front of the idle queue.
 */
package com.alvavan.xueba.util;

import com.alvavan.xueba.view.LatexWebView;

class WidthMeasureTask implements Runnable {
	final JsBridge bridge;
	final LatexWebView wv;

	WidthMeasureTask(JsBridge bridge, LatexWebView latexvebview) {
		this.bridge = bridge;
		this.wv = latexvebview;
	}

	public void run() {
		if (this.wv.getMeasuredWidth() > 0) {
			this.wv.loadUrl("javascript:window.HTMLOUT.getContentWidth(document.getElementById('con').scrollWidth,document.getElementById('con').offsetHeight);");
		} else {
			this.bridge.pool.idleViews.addFirst(this.wv);
		}
	}
}
