/*
 * Gathers log lines in one lazily created StringBuffer shared across the process and sends log
 * data to tracking endpoints. append2 adds lines, uploadBuffer posts the buffer as a form, and
 * ClearBufferCallback then calls clear(), which removes everything present at that moment,
 * including lines appended after the post began. uploadLogFile posts a file as multipart and
 * DeleteFileCallback deletes it afterwards. The enabled flag gates appending, clearing and buffer
 * upload, but not the file or RTS reports.
 */
package com.alvavan.xueba.analytics;

import android.os.Looper;

import com.selrevan.mylibrary.network.HttpManager;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class TrackLogger {
    private static boolean enabled = true;

    public static final TrackLogger instance = new TrackLogger();

    // Log buffer, created on first use.
    private static final Lazy<StringBuffer> sb = LazyKt.lazy(StringBufferFactory.INSTANCE);

    public final StringBuffer getSb() {
        Lazy<StringBuffer> lazyBuffer = sb;
        return lazyBuffer.getValue();
    }

    private TrackLogger() {
    }

    // Reports the stored RTS time once and resets it.
    public static final void reportRtsTime(UserEntity userEntity) {

        PrefsHelper prefs = PrefsHelper.getInstance();
        long rtsTime = prefs.getLong("rts_time", 0L);
        // Zeroed before the check, so each stored time is sent at most once, even if the post
        // fails.
        prefs.putLong("rts_time", 0);
        if (0 != rtsTime) {
            RequestParams params = new RequestParams();
            params.put("time", rtsTime);
            // With no user the id sent is 0.
            params.put("id", userEntity != null ? userEntity.getUid() : 0);
            params.put("ver", "5.1.28");
            AsyncHttpClient httpClient = new AsyncHttpClient();
            httpClient.post(com.alvavan.xueba.config.ServerConfig.redirect("http://dev.learnhub.example:5555/rts"), params, new RtsResponseHandler(Looper.getMainLooper()));
        }
    }

    public static final void append2(String content) {
        if (enabled) {
            // A newline follows each entry, so the buffer holds one entry per line.
            instance.getSb().append(content + "\n");
        }
    }

    public static final void uploadLogFile(String content, File file) {

        LinkedHashMap params = new LinkedHashMap();
        params.put("ver", "5.1.28");

        params.put("app_name", "com.alvavan.xueba");
        params.put("content", content);
        params.put("file", file);


        HttpManager instance = HttpManager.getInstance();
        instance.postMultipart("http://tracker.example/track", params, new DeleteFileCallback(file));

    }

    public static final void clear() {
        if (enabled) {
            instance.getSb().delete(0, instance.getSb().length());
        }
    }

    public static final void uploadBuffer() {
        if (enabled) {
            // With an empty buffer no request is made, so no callback runs and nothing is cleared.
            if (instance.getSb().length() > 0) {
                LinkedHashMap params = new LinkedHashMap();
                params.put("ver", "5.1.28");

                params.put("app_name", "com.alvavan.xueba");
                params.put("content", instance.getSb().toString());

                HttpManager instance = HttpManager.getInstance();
                instance.postForm("http://dev.learnhub.example:5555/track", params, new ClearBufferCallback());

            }
        }
    }
}
