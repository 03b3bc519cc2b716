// Stand-in for Alibaba's feedback SDK: its feedback page, sent to the stand-in backend (backend.url) at /feedback.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class FeedbackAPI {
    private static final String TAG = "FeedbackAPI";
    private static JSONObject appExtInfo;

    private FeedbackAPI() {
    }

    /** Sent with each feedback: who sends it (the app's user details). */
    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    /** Opens the feedback page, where the user writes a message and sends it. */
    public static void openFeedbackActivity() {
        Application app = currentApplication();
        if (app == null) {
            Log.w(TAG, "no application: feedback page not shown");
            return;
        }
        app.startActivity(new Intent(app, FeedbackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** POSTs {content, appExtInfo} to the feedback service; true when it took it. Off the main thread. */
    static boolean send(String content) {
        String base = System.getProperty("backend.url");
        if (base == null || base.isEmpty()) {
            Log.w(TAG, "no feedback service (backend.url unset)");
            return false;
        }
        try {
            JSONObject body = new JSONObject().put("content", content).put("appExtInfo", appExtInfo);
            HttpURLConnection c = (HttpURLConnection) new URL(base + "/feedback").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            return c.getResponseCode() / 100 == 2;
        } catch (IOException | org.json.JSONException e) {
            Log.w(TAG, "feedback not sent: " + e);
            return false;
        }
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
