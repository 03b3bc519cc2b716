// Stand-in for the old Weibo SDK's id helper (obfuscated name as the app calls it).
package com.sina.weibo.sdk.d;

import java.util.UUID;

public final class p {
    private p() {
    }

    /** A fresh unique id. */
    public static String a() {
        return UUID.randomUUID().toString();
    }
}
