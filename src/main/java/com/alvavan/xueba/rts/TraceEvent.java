/*
 * Each constant's name is sent as a trace's event type text.
 */
package com.alvavan.xueba.rts;

public enum TraceEvent {
    enter, errreport, LeaveChannel, leave, SdkError, scrolling, like, synCourseware, emotion;
}
