// Stand-in for the old Weibo SDK's share client (obfuscated names as the app calls them).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.a_2;

public interface g {
    /** Whether the Weibo app is installed. */
    boolean a();

    /** Registers the app. */
    boolean b();

    /** Shares through the installed Weibo app. */
    boolean a(Activity activity, j request);

    /** Signs in first (no Weibo app), then shares; the sign-in answers listener. */
    boolean a(Activity activity, j request, a_2 authInfo, String token,
            com.sina.weibo.sdk.a.c_2 listener);

    /** Reads a share answer out of an intent the Weibo app sent back. */
    boolean a(Intent intent, f handler);
}
