/*
 * Drives the fragment's progress bar and text view from the WebView's load progress.
 */
package com.alvavan.xueba.fragment;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient子类
 */
class ProgressWebChromeClient extends WebChromeClient {
    final WebViewFragment fragment;

    ProgressWebChromeClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress < 100) {
            fragment.pb.setVisibility(View.VISIBLE);
            fragment.tv.setVisibility(View.VISIBLE);
        }
        // Progress is scaled as the square root of newProgress × 100, so the bar moves faster
        // early on. For example, 25 gives 50, 64 gives 80 and 100 gives 100.
        fragment.pb.setProgress((int) Math.sqrt(newProgress * 100));
        // The bar and text are shown below 100 and hidden only at exactly 100.
        if (newProgress == 100) {
            fragment.pb.setVisibility(View.GONE);
            fragment.tv.setVisibility(View.GONE);
        }
    }

}
