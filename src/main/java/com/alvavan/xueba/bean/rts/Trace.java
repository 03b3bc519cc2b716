/*
 * Plain record of one traced event: when and what type of event, the course it concerns, a numeric
 * uid plus a username, and a free-text detail. It is not Serializable and does no parsing, so
 * eventTime stays whatever string the caller set.
 */
package com.alvavan.xueba.bean.rts;

public class Trace {
    private String eventTime;
    private String eventType;
    private String courseId;
    /**
     * uid is a long kept apart from username; nothing checks that the two match.
     */
    private long uid;
    private String username;
    private String detail;

    public String getCourseId() {
        return courseId;
    }

    public String getDetail() {
        return detail;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventType() {
        return eventType;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
