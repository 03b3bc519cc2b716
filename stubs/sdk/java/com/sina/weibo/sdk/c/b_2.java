// Stand-in for the old Weibo SDK's error type (obfuscated name as the app calls it).
package com.sina.weibo.sdk.c;

public class b_2 extends Exception {
    private static final long serialVersionUID = 1L;

    public b_2(String message) {
        super(message);
    }
}
