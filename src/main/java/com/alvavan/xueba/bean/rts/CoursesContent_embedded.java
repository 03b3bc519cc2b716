/*
 * Serializable group of three related objects embedded in a course entry, for the creator, the
 * student and the teacher, each stored and returned as the same reference.
 */
package com.alvavan.xueba.bean.rts;

import java.io.Serializable;

public class CoursesContent_embedded implements Serializable {

    /**
     * Explicit id keeps older serialized instances readable while the field set stays compatible.
     */
    private static final long serialVersionUID = -7391721905985051294L;
    private CoursesContent_embeddedCreatedBy createdBy;
    private CoursesContent_embeddedStudent student;
    private CoursesContent_embeddedTeacher teacher;

    public CoursesContent_embeddedCreatedBy getCreatedBy() {
        return createdBy;
    }

    public CoursesContent_embeddedStudent getStudent() {
        return student;
    }

    public CoursesContent_embeddedTeacher getTeacher() {
        return teacher;
    }

    public void setCreatedBy(CoursesContent_embeddedCreatedBy createdBy) {
        this.createdBy = createdBy;
    }

    public void setStudent(CoursesContent_embeddedStudent student) {
        this.student = student;
    }

    public void setTeacher(CoursesContent_embeddedTeacher teacher) {
        this.teacher = teacher;
    }
}
