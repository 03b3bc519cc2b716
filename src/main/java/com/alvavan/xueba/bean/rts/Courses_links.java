/*
 * Serializable wrapper around a single self link object for a course page, stored and returned as
 * the same reference.
 */
package com.alvavan.xueba.bean.rts;

import java.io.Serializable;

public class Courses_links implements Serializable {

    private static final long serialVersionUID = -2939384950360539757L;
    private Courses_linksSelf self;

    public Courses_linksSelf getSelf() {
        return self;
    }

    public void setSelf(Courses_linksSelf self) {
        this.self = self;
    }

}
