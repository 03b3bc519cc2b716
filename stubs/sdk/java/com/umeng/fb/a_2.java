// Stand-in for Umeng feedback's agent (obfuscated names as the app calls them): no feedback service here.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

import com.umeng.fb.a.k;

public class a_2 {
    /** The profile last set, kept for the process. */
    private static k userInfo;

    public a_2(Context context) {
    }

    /** Syncs replies: there are none. */
    public void b() {
    }

    /** The profile last set, or null. */
    public k c() {
        synchronized (a_2.class) {
            return userInfo;
        }
    }

    public void a(k info) {
        synchronized (a_2.class) {
            userInfo = info;
        }
    }

    /** Uploads the profile: kept locally only. */
    public void e() {
    }

    /** Opens nothing. */
    public void d() {
        Log.i("UmengFeedback", "feedback page not shown: stand-in");
    }
}
