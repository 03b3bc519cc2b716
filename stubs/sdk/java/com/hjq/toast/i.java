// Stand-in for the toast helper the app calls under an obfuscated name.
package com.hjq.toast;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

public final class i {
    private i() {
    }

    /** Shows a short toast in the running app; call it on the main thread. */
    public static void a(CharSequence text) {
        Application app = currentApplication();
        if (app == null) {
            Log.i("Toast", String.valueOf(text));
            return;
        }
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
