/*
 * Watches the internal and external image stores between startListen and stopListen for
 * screenshots. When handleMediaContentChange runs for a store, it reads only that store's most
 * recently added image. It reports the image's path to the listener when three things hold: the
 * lower-cased path contains a screenshot keyword, the image was taken no earlier than startTime
 * and at most 10 s ago, and the path differs from lastPath. startTime and lastPath are shared
 * state between starting, checking and reporting, and no path is delivered while no listener is
 * set.
 */
package com.alvavan.xueba.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

/**
 * Notices screenshots taken while listening: it watches the media store for new images and tells
 * the listener the path of one whose path names a screenshot and that was taken after listening
 * started (within the last 10 s).
 */
public class ScreenShotListener {
    /**
     * Matched as substrings of the lower-cased path, so one hit anywhere in the path is enough.
     */
    private static final String[] KEYWORDS = {"screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture", "screencap",
            "screen_cap", "screen-cap", "screen cap", "截屏"};
    /**
     * The column order fixes the cursor indexes used below: 0 is the file path and 1 is the time
     * taken in ms.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN};
    /**
     * Example: for an image taken at t, a change handled at t + 12000 ms is rejected as too old.
     */
    private static final long MAX_AGE_MS = 10000L;

    private final Context context;
    /**
     * Passed to both observers when they are built.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while listening, so startListen uses it as its "already started" flag.
     */
    private UriChangeObserver internalObserver;
    private UriChangeObserver externalObserver;
    private ResultCallback listener;
    /**
     * Wall-clock ms at startListen; images taken earlier are ignored even if they change later.
     */
    private long startTime;
    /**
     * Keeps one screenshot from being reported again when later changes still show it as the
     * newest image.
     */
    private String lastPath;

    private ScreenShotListener(Context context) {
        // The application context is kept so that this listener holds on to no Activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenShotListener newInstance(Context context) {
        return new ScreenShotListener(context);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    public void startListen() {
        // A second call while listening does nothing, so observers are not registered twice and
        // startTime is not moved.
        if (internalObserver != null) {
            return;
        }
        // Set before registering, so no change is judged against the previous session's start.
        startTime = System.currentTimeMillis();
        ContentResolver resolver = context.getContentResolver();
        internalObserver = new UriChangeObserver(this, MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new UriChangeObserver(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        // With notifyForDescendants true, changes to individual image URIs under each collection
        // also count.
        resolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver);
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver);
    }

    /**
     * Each observer is unregistered only if present, so repeated calls are harmless; lastPath
     * survives into the next session.
     */
    public void stopListen() {
        ContentResolver resolver = context.getContentResolver();
        if (internalObserver != null) {
            resolver.unregisterContentObserver(internalObserver);
            internalObserver = null;
        }
        if (externalObserver != null) {
            resolver.unregisterContentObserver(externalObserver);
            externalObserver = null;
        }
    }

    /**
     * Looks at the newest image of the changed store.
     */
    void handleMediaContentChange(Uri uri) {
        Cursor cursor = null;
        try {
            // Sorting by date added, descending, puts the newest image in the first row.
            cursor = context.getContentResolver().query(uri, PROJECTION, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            // A null cursor or an empty store reports nothing.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long dateTaken = cursor.getLong(1);
            // isScreenShot rejects a null path first, so path.equals cannot throw here.
            if (isScreenShot(path, dateTaken) && !path.equals(lastPath)) {
                lastPath = path;
                if (listener != null) {
                    listener.onResult(path);
                }
            }
        } catch (SecurityException e) {
            // no permission to read the images: screenshots go unnoticed
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private boolean isScreenShot(String path, long dateTaken) {
        // Example: with startTime = 1000, an image taken at 500 fails; one taken at 5000 fails
        // once now exceeds 15000.
        if (path == null || dateTaken < startTime || System.currentTimeMillis() - dateTaken > MAX_AGE_MS) {
            return false;
        }
        // Locale.US keeps the lower-casing independent of the device language.
        String lower = path.toLowerCase(Locale.US);
        for (String keyword : KEYWORDS) {
            if (lower.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
