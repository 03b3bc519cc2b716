// Stand-in for Umeng update's agent (obfuscated names as the app calls them): no update server, so never an update.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class c_2 {
    private static volatile UpdateListener listener;

    private c_2() {
    }

    /** A setting with no effect here. */
    public static void a() {
    }

    /** A setting with no effect here. */
    public static void b() {
    }

    /** Checks for an update; the listener set by the time the answer comes hears "none". */
    public static void a(Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UpdateListener current = listener;
                if (current != null) {
                    current.onUpdateResult(false);
                }
            }
        });
    }

    public static void a(UpdateListener updateListener) {
        listener = updateListener;
    }
}
