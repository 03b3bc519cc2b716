// Stand-in for the old Weibo SDK's app sign-in settings (obfuscated name as the app calls it).
package com.sina.weibo.sdk.a;

import android.content.Context;

public class a_2 {
    final String appKey;
    final String redirectUrl;
    final String scope;

    public a_2(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
