/*
 * Receives the result of the launch event that WelcomeActivity.reportLaunchEvent posts, and only
 * logs it under the tag "WelcomeActivity". A success, a server error and a connection error each
 * end in one log line, and none of them changes the screen.
 */
package com.alvavan.xueba;

import android.util.Log;

import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class AdUpRequestCallback extends ResponseHandler<String> {

    final WelcomeActivity activity;

    AdUpRequestCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        Log.d("WelcomeActivity", "launch event reported: " + statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        // The report is best effort: the splash has moved on, so no toast.
        Log.w("WelcomeActivity", "launch event not reported: " + statusCode);
    }

    @Override
    public void onConnectionError(Throwable error) {
        // The throwable is passed as the third argument, so the log carries its stack trace.
        Log.w("WelcomeActivity", "launch event not reported", error);
    }
}
