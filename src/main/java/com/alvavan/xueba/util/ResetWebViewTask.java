/*
 * Delayed call that hands a view and its bitmap back to recycleView, with the attempt count raised
 * by one.
 */
package com.alvavan.xueba.util;

import android.graphics.Bitmap;

import com.alvavan.xueba.view.LatexWebView;

class ResetWebViewTask implements Runnable {
	final LaTeXViewPool pool;
	final LatexWebView wv;
	final Bitmap bitmap;
	final int count;

	ResetWebViewTask(LaTeXViewPool latexviewpool, LatexWebView latexvebview, Bitmap bitmap1, int cnt) {
		this.pool = latexviewpool;
		this.wv = latexvebview;
		this.bitmap = bitmap1;
		this.count = cnt;
	}

	public void run() {
		LogUtil2.debug("resetWebView ------------");
		pool.recycleView(this.wv, this.bitmap, this.count + 1);
	}
}
