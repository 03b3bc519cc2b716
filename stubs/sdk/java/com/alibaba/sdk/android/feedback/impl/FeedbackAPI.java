// Stand-in for Alibaba's feedback SDK: there is no feedback service or page here.
package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

import org.json.JSONObject;

public final class FeedbackAPI {
    private static JSONObject appExtInfo;

    private FeedbackAPI() {
    }

    /** Kept for the next feedback page. */
    public static void setAppExtInfo(JSONObject extInfo) {
        appExtInfo = extInfo;
    }

    /** Opens nothing. */
    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback page not shown: stand-in (ext info " + appExtInfo + ")");
    }
}
