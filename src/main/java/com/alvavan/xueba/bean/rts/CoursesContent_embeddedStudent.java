package com.alvavan.xueba.bean.rts;

import java.io.Serializable;

/**
 * The embedded student of a course; only its name is read.
 */
public class CoursesContent_embeddedStudent implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
