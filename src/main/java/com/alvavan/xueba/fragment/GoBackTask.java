/*
 * Runs on the UI thread for JsBridge.back: it steps back in the WebView history, or finishes the
 * activity if there is no history left.
 */
package com.alvavan.xueba.fragment;

class GoBackTask implements Runnable {
    final JsBridge bridge;

    GoBackTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (bridge.fragment.wv.canGoBack()) {
            bridge.fragment.wv.goBack();
        } else {
            bridge.fragment.activity.finish();
        }
    }
}
