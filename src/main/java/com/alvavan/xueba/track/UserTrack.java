/*
 * Holds one recorded user action as plain mutable fields: an action name, a long stamp, a segment
 * number and a content string.
 */
package com.alvavan.xueba.track;

/**
* 用户行为跟踪
* 
*/
public class UserTrack {
    
    private String action;
    private long stamp;
    /**
     * Segment starts at 0 and content at an empty string, so those getters return non-null values
     * before any setter runs; action is null until it is set.
     */
    private long segment = 0L;
    private String content = "";

    public String getAction() {
        return action;
    }
    public String getContent() {
        return content;
    }

    public long getSegment() {
        return segment;
    }

    public long getStamp() {
        return stamp;
    }

    public void setAction(String action) {
        this.action = action;
    }
    public void setContent(String content) {
        this.content = content;
    }

    public void setSegment(long segment) {
        this.segment = segment;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }

}
