/*
 * Message body pairing a command from the nested CMD enum with a long timestamp, a course id
 * string and a free-form map of content values. Unlike Courses and Summary it does not implement
 * Serializable.
 */
package com.alvavan.xueba.bean.rts;

import java.util.HashMap;

public class AgoraSignalBody {
    private CMD cmd;
    private long ts;
    /**
     * Values are typed as Object, so readers must cast each entry themselves.
     */
    private HashMap<String, Object> content;
    private String courseid;

    public CMD getCmd() {
        return cmd;
    }

    public HashMap<String, Object> getContent() {
        return content;
    }

    public String getCourseid() {
        return courseid;
    }

    public long getTs() {
        return ts;
    }

    public void setCmd(CMD cmd) {
        this.cmd = cmd;
    }

    public void setContent(HashMap<String, Object> content) {
        this.content = content;
    }

    public void setCourseid(String courseid) {
        this.courseid = courseid;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public enum CMD {
        def, /*default*/
        hello, ok, start, end, handwriting, msg, paging, insertPage, swi, cls, sync, scrolling, barrage, like, report, refuse, ack,
    }
}
