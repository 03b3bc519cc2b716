/*
 * Response handler for the logout request sent by LogoutClickListener. Both callbacks only
 * null-check their arguments and drop the result, so success and failure have the same visible
 * effect.
 */
package com.alvavan.xueba.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutResponseHandler extends AsyncHttpResponseHandler {
    LogoutResponseHandler() {
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] responseBody) {
        // A null headers array or body throws inside the callback.
        Intrinsics.checkParameterIsNotNull(headers, "headers");
        Intrinsics.checkParameterIsNotNull(responseBody, "responseBody");
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] responseBody, Throwable error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
    }
}
