/*
 * Runs on the UI thread for JsBridge.gotoOther and passes the page's position number unchanged to
 * NavigationUtil.navigate.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.util.NavigationUtil;

class GotoOtherTask implements Runnable {
    final JsBridge bridge;
    final int position;

    GotoOtherTask(JsBridge bridge, int position) {
        this.bridge = bridge;
        this.position = position;
    }

    @Override
    public void run() {
        NavigationUtil.navigate(bridge.fragment.activity, position);
    }
}
