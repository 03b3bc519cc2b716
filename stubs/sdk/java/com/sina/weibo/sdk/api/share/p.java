// Stand-in for the old Weibo SDK's client factory (obfuscated names as the app calls them).
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public final class p {
    private p() {
    }

    public static g a(Context context, String appKey) {
        return new StubWeibo();
    }
}
