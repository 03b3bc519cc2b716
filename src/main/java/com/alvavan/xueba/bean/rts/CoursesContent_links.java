/*
 * Serializable pair of link objects for a course entry, one for the entry itself and one for its
 * student, passed through unchanged; either stays null until set.
 */
package com.alvavan.xueba.bean.rts;

import java.io.Serializable;

public class CoursesContent_links implements Serializable {

    private static final long serialVersionUID = -3244486231493664213L;
    private CoursesContent_linksSelf self;
    private CoursesContent_linksStudent student;

    public CoursesContent_linksSelf getSelf() {
        return self;
    }

    public CoursesContent_linksStudent getStudent() {
        return student;
    }

    public void setSelf(CoursesContent_linksSelf self) {
        this.self = self;
    }

    public void setStudent(CoursesContent_linksStudent student) {
        this.student = student;
    }
}
