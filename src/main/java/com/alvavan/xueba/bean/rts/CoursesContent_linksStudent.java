package com.alvavan.xueba.bean.rts;

import java.io.Serializable;

/**
 * A link of the server's reply: its address in href.
 */
public class CoursesContent_linksStudent implements Serializable {

    private static final long serialVersionUID = 1L;
    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
