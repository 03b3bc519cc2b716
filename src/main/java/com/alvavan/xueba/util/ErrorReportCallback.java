/*
 * Response handler for the error-collector post; a success only records an errreport trace event,
 * and no other callback is overridden here.
 */
package com.alvavan.xueba.util;

import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.rts.TraceEvent;
import com.alvavan.xueba.rts.TraceLogger;

import org.apache.http.Header;

final class ErrorReportCallback extends ResponseHandler<String> {

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        TraceLogger.logEvent(TraceEvent.errreport, null, 0);

    }
}
