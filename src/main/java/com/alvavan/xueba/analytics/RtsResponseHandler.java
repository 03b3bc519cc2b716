/*
 * Handler for the RTS time report that TrackLogger.reportRtsTime posts: a success body is decoded
 * as UTF-8 and written to the debug log, and a failure's throwable is printed.
 */
package com.alvavan.xueba.analytics;

import android.os.Looper;

import com.alvavan.xueba.util.LogUtil2;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import kotlin.text.Charsets;

public final class RtsResponseHandler extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil2.debug(new String(responseBody, Charsets.UTF_8));

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
    }

    /**
     * Callbacks are delivered on this looper's thread.
     */
    RtsResponseHandler(Looper looper) {
        super(looper);
    }
}
