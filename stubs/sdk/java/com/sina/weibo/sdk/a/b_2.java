// Stand-in for the old Weibo SDK's access token (obfuscated names as the app calls them).
package com.sina.weibo.sdk.a;

import android.os.Bundle;

public class b_2 {
    private String uid = "";
    private String token = "";
    private String refreshToken = "";
    private long expires;

    /** Reads uid, access_token, refresh_token and expires_in from a sign-in answer. */
    public static b_2 a(Bundle values) {
        b_2 t = new b_2();
        // A null bundle yields an empty token here, where the SDK's parser returns null.
        if (values != null) {
            t.a(values.getString("uid", ""));
            t.b(values.getString("access_token", ""));
            t.c(values.getString("refresh_token", ""));
            String expiresIn = values.getString("expires_in");
            if (expiresIn != null) {
                try {
                    // The raw expires_in number is stored as is; the SDK turns it into an expiry
                    // time from now.
                    t.a(Long.parseLong(expiresIn.trim()));
                } catch (NumberFormatException ignored) {
                    // Left at 0.
                }
            } else {
                t.a(values.getLong("expires_in", 0L));
            }
        }
        return t;
    }

    public void a(String uid) {
        this.uid = uid;
    }

    public void b(String token) {
        this.token = token;
    }

    public void c(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void a(long expires) {
        this.expires = expires;
    }

    public String a() {
        return uid;
    }

    public String b() {
        return token;
    }

    public String c() {
        return refreshToken;
    }

    public long d() {
        return expires;
    }
}
