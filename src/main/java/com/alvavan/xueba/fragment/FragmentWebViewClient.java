/*
 * Sets how the fragment's WebView handles certificate errors and link navigation.
 */
package com.alvavan.xueba.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient子类
 */
class FragmentWebViewClient extends WebViewClient {
    final WebViewFragment fragment;

    FragmentWebViewClient(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Pages with an invalid certificate are not loaded
        handler.cancel();
    }

    /**
     * Each navigation is loaded again with the fragment's head map as extra request headers.
     * Returning true tells the WebView that the load has already been handled, so it does not load
     * the bare URL a second time.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url, fragment.head);
        return true;
    }

}
