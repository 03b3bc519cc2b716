/*
 * Runs on the UI thread for JsBridge.reload and reloads the fragment's WebView.
 */
package com.alvavan.xueba.fragment;

class ReloadTask implements Runnable {
    final JsBridge bridge;

    ReloadTask(JsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        bridge.fragment.wv.reload();
    }
}
