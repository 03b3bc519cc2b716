/*
 * Holds one course of a timetable reply as fastjson reads it. Most properties bind by accessor
 * name, while the embedded block is read from the key "_embedded" through the annotations on its
 * getter and setter. Times, state and category stay raw strings, so any parsing or comparison
 * falls to the reader.
 */
package com.alvavan.xueba.bean.rts;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One course of the timetable. start and end are server time strings; state is "Initialize",
 * "BookingSuccessful", ...; category "Experiences" marks a trial course.
 */
public class CoursesContent implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Ids here are strings, unlike the numeric ids of most other beans, so compare them with
     * equals rather than ==.
     */
    private String id;
    private String name;
    private String title;
    private String category;
    private String state;
    private String start;
    private String end;
    private String teacherId;
    private String studentUid;
    /** 课件版本号 */
    private int coursewareLast;
    /** 课件名称，逗号分隔 */
    private String coursewareContent;
    private CoursesContent_embedded embedded;
    private CoursesContent_links _links;

    public String getCategory() {
        return category;
    }

    /**
     * Returned unsplit: this class never breaks the list apart, and the value is null when the
     * reply lacks it.
     */
    public String getCoursewareContent() {
        return coursewareContent;
    }

    /**
     * A primitive int, so a reply without this key reads as 0 rather than null.
     */
    public int getCoursewareLast() {
        return coursewareLast;
    }

    @JSONField(name = "_embedded")
    public CoursesContent_embedded getEmbedded() {
        return embedded;
    }

    public String getEnd() {
        return end;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The raw server time string; no time zone or format is applied here, and the same holds for
     * end.
     */
    public String getStart() {
        return start;
    }

    public String getState() {
        return state;
    }

    public String getStudentUid() {
        return studentUid;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public CoursesContent_links get_links() {
        return _links;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCoursewareContent(String coursewareContent) {
        this.coursewareContent = coursewareContent;
    }

    public void setCoursewareLast(int coursewareLast) {
        this.coursewareLast = coursewareLast;
    }

    @JSONField(name = "_embedded")
    public void setEmbedded(CoursesContent_embedded embedded) {
        this.embedded = embedded;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStudentUid(String studentUid) {
        this.studentUid = studentUid;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_links(CoursesContent_links _links) {
        this._links = _links;
    }
}
