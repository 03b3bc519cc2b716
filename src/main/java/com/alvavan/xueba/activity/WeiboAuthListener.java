/*
 * Weibo SDK callback for ShareActivity. The Bundle-taking method passes the values to b_2.a and
 * saves the result with WeiboTokenStorage under the application context. The other two callbacks
 * do nothing.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;

import com.alvavan.xueba.util.WeiboTokenStorage;

class WeiboAuthListener implements com.sina.weibo.sdk.a.c_2 {
    final ShareActivity activity;

    WeiboAuthListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle values) {
        com.sina.weibo.sdk.a.b_2 accessToken = com.sina.weibo.sdk.a.b_2.a(values);
        WeiboTokenStorage.saveToken(this.activity.getApplicationContext(), accessToken);
    }

    @Override
    public void a(com.sina.weibo.sdk.c.b_2 e) {
    }

    @Override
    public void a() {
    }
}
