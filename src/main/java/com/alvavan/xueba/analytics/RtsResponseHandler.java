package com.alvavan.xueba.analytics;

import android.os.Looper;

import com.b.a.a.h;
import com.alvavan.xueba.util.LogUtil2;

import org.apache.http.Header;

public final class RtsResponseHandler extends h {
    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        // A null response body would throw here, because a String cannot be built from a null
        // array.
        LogUtil2.log(new String(responseBody, a.h.d_2.a_3));

    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (error != null) {
            error.printStackTrace();
        }
    }

    /**
     * TrackLogger passes the main looper here.
     */
    RtsResponseHandler(Looper looper) {
        super(looper);
    }
}
