/*
 * Response handler that TraceLogger.sendTrace passes with each upload; its overrides never call
 * the superclass handlers.
 */
package com.alvavan.xueba.rts;

import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

// Trace uploads are best effort; every response is ignored.
final class TraceCallback extends ResponseHandler<String> {
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    }

    @Override
    public void onError(Throwable error) {
    }
}
