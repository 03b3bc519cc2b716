/*
 * Holds up to two courses and reports them with any empty first slot closed up.
 */
package com.alvavan.xueba.bean.leave;

import com.alvavan.xueba.bean.rts.CoursesContent;

import java.io.Serializable;

public class DoubleCourse implements Serializable {
    private CoursesContent course1;
    private CoursesContent course2;

    public CoursesContent getCourse1() {
        // Example: course1 null and course2 X give getCourse1 X and getCourse2 null, so X is never
        // returned twice.
        return course1 == null ? course2 : course1;
    }

    public CoursesContent getCourse2() {
        return course1 == null ? null : course2;
    }

    public void setCourse1(CoursesContent course1) {
        this.course1 = course1;
    }

    public void setCourse2(CoursesContent course2) {
        this.course2 = course2;
    }
}
