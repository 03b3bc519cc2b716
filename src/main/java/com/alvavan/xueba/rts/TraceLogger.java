/*
 * Builds one trace for the current user and course, stamped with the current time, and uploads it
 * as a one-item list, ignoring the result.
 */
package com.alvavan.xueba.rts;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.bean.rts.Trace;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.util.CommonUtils;

import java.util.ArrayList;
import java.util.Date;

public class TraceLogger {
    public static void logEvent(TraceEvent event, String cid, int id) {
        // Only enter, errreport and like send an empty detail. Others send name and id, as in
        // "scrolling:3" for id 3.
        if (event != TraceEvent.enter && event != TraceEvent.errreport && event != TraceEvent.like) {
            sendTrace(event, cid, event.name() + ":" + id);
        } else {
            sendTrace(event, cid, "");
        }
    }

    public static void sendTrace(TraceEvent event, String cid, String detail) {
        ArrayList<Trace> list = new ArrayList<>();
        Trace trace = new Trace();
        list.add(trace);
        trace.setEventTime(CommonUtils.INSTANCE.formatDate(new Date()));
        UserEntity user = ((MyApplication) MyApplication.getInstance()).getCurrentUser();
        trace.setUid(user.getUid());
        trace.setUsername(user.getUsername());
        trace.setCourseId(cid);
        trace.setDetail(detail);
        trace.setEventType(event.name());
        // Sent as JSON through a fresh pooled client. The TraceCallback drops the response, so
        // callers never hear of failures.
        HttpClientPool.getInstance().getJsonWithFreshClient("https://collector.example/sato/icollector/traces?from=app", list, new TraceCallback());
    }
}
