/*
 * When run, deletes every file listed by the context's fileList, which is the app's private files
 * directory.
 */
package com.alvavan.xueba.util;

import android.content.Context;

class CacheCleaner implements Runnable {
	final LaTeXViewPool pool;
	final Context context;

	CacheCleaner(LaTeXViewPool latexviewpool, Context context1) {
		pool = latexviewpool;
		context = context1;
	}

	public void run() {
		String files[] = this.context.fileList();
		for (int i = 0; i < files.length; i++) {
			this.context.deleteFile(files[i]);
		}
	}
}
