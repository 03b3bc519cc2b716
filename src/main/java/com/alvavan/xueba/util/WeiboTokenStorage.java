/*
 * Loads and saves a Weibo SDK token in the com_weibo_sdk_android shared preferences, under the
 * uid, access_token, refresh_token and expires_in keys.
 */
package com.alvavan.xueba.util;

import android.content.Context;
import android.content.SharedPreferences;

public class WeiboTokenStorage {
    public static com.sina.weibo.sdk.a.b_2 loadToken(Context context) {
        // A null context gives null, not an empty token.
        if (context == null) {
            return null;
        } else {
            com.sina.weibo.sdk.a.b_2 token = new com.sina.weibo.sdk.a.b_2();
            SharedPreferences preferences = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
            // Missing keys read as empty strings and an expiry of 0, so a token that was never
            // saved still comes back as an object.
            token.a(preferences.getString("uid", ""));
            token.b(preferences.getString("access_token", ""));
            token.c(preferences.getString("refresh_token", ""));
            token.a(preferences.getLong("expires_in", 0L));
            return token;
        }
    }

    public static void saveToken(Context context, com.sina.weibo.sdk.a.b_2 token) {
        // If either argument is null the save is skipped without notice.
        if (context != null && token != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND).edit();
            editor.putString("uid", token.a());
            editor.putString("access_token", token.b());
            editor.putString("refresh_token", token.c());
            editor.putLong("expires_in", token.d());
            // commit writes synchronously on the calling thread.
            editor.commit();
        }
    }
}
