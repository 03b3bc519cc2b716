// Stand-in Weibo share client and its settings (no Weibo app or server here).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.a.a_2;

/**
 * Answers come on the main thread. Without the app (the default) a share goes through sign-in,
 * which the user cancels unless {@link #authError} or {@link #authValues} says otherwise. With
 * the app, the share answer reaches the activity when it is the answer handler.
 */
public final class StubWeibo implements g {
    /** Whether the Weibo app counts as installed. */
    public static volatile boolean installed = false;
    /** When set, sign-in fails with this message. */
    public static volatile String authError;
    /** When set (and authError is not), sign-in succeeds with these token fields. */
    public static volatile Bundle authValues;


    StubWeibo() {
    }

    @Override
    public boolean a() {
        return installed;
    }

    @Override
    public boolean b() {
        return true;
    }

    @Override
    public boolean a(final Activity activity, j request) {
        if (!installed) {
            return false;
        }
        if (activity instanceof f) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ((f) activity).a(new c_2());
                }
            });
        }
        return true;
    }

    @Override
    public boolean a(Activity activity, j request, a_2 authInfo, String token,
            final com.sina.weibo.sdk.a.c_2 listener) {
        final String error = authError;
        final Bundle values = authValues;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    listener.a(new com.sina.weibo.sdk.c.b_2(error));
                } else if (values != null) {
                    listener.a(new Bundle(values));
                } else {
                    listener.a();
                }
            }
        });
        return true;
    }

    /** No Weibo app sends answers back here. */
    @Override
    public boolean a(Intent intent, f handler) {
        return false;
    }
}
