/*
 * Holds the Teacher last stored by TeacherHandler on success. The value lives in a static field,
 * starts as null and is replaced by each setTeacher call.
 */
package com.alvavan.xueba.net;

import com.alvavan.xueba.bean.Teacher;

public final class TeacherHolder {
    public static final TeacherHolder INSTANCE = new TeacherHolder();
    private static Teacher teacher;

    private TeacherHolder(){

    }

    public final Teacher getTeacher() {
        return teacher;
    }

    public final void setTeacher(Teacher teacher) {
        TeacherHolder.teacher = teacher;
    }
}
