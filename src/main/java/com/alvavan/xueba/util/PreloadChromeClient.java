/*
 * Chains the preloading of pooled WebViews. When a page reaches 100% progress, the view is tagged
 * with R.id.id_latex. Then the pool is asked to preload more, or, when size is 0 or less, the
 * pool's preloading flag is cleared.
 */
package com.alvavan.xueba.util;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvavan.xueba.R;

class PreloadChromeClient extends WebChromeClient {
	final LaTeXViewPool pool;
	final int size;
	final Context context;

	PreloadChromeClient(LaTeXViewPool pool, int size, Context context) {
		super();
		this.pool = pool;
		this.size = size;
		this.context = context;
	}

	public void onProgressChanged(WebView webview, int i) {
		if (i == 100) {
			webview.setId(R.id.id_latex);
			if (this.size > 0) {
				// One less than the gap to preloadTarget; for example, a target of 5 with 2 idle
				// views asks for 2 more.
				int c = LaTeXViewPool.preloadTarget - this.pool.idleViews.size() - 1;
				this.pool.preload(this.context, c);
			} else {
				this.pool.preloading = false;
				LogUtil2.debug("LaTeXWebViewFactory creating finish!");
			}
		}
	}
}
