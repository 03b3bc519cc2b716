// Stand-in for the offer-wall SDK (ads): offers no tasks and installs nothing.
package com.xbktdlnet;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;

public final class DevInit {

    private DevInit() {
    }

    public static void initGoogleContext(Activity activity, String appId) {
    }

    public static void setCurrentUserID(Context context, String userId) {
    }

    /** Answers with an empty task list. */
    public static void getTaskAdList(Context context, final TaskAdListListener listener) {
        // No tasks ever, unlike the real SDK, which lists the tasks its server offers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTaskAdList(new ArrayList<HashMap<String, Object>>());
            }
        });
    }

    /** Answers that nothing was installed. */
    public static void download(Context context, final String taskId, AdType type,
                                final TaskDownloadListener listener) {
        // This always reports not installed, where the real SDK downloads the task's app.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTaskDownload(taskId, false);
            }
        });
    }
}
