// Stand-in for the old Weibo SDK's share request (obfuscated names as the app calls them).
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.i;

public class j {
    /** Caller's tag for the request. */
    public String a;
    /** The message. */
    public i c;
}
