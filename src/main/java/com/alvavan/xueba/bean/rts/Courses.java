/*
 * Serializable page of courses: an array of CoursesContent, paging data, a Summary and a links
 * object, each held by reference and passed through unchanged.
 */
package com.alvavan.xueba.bean.rts;

import java.io.Serializable;

public class Courses implements Serializable {
    private static final long serialVersionUID = 4472464677743482921L;

    private Courses_links _links;
    /**
     * content is the caller's own array; it stays null until set, so callers should check before
     * iterating.
     */
    private CoursesContent[] content;
    private CoursesPage page;
    private Summary summary;

    public CoursesContent[] getContent() {
        return content;
    }

    public CoursesPage getPage() {
        return page;
    }

    public Summary getSummary() {
        return summary;
    }

    public Courses_links get_links() {
        return _links;
    }

    public void setContent(CoursesContent[] content) {
        this.content = content;
    }

    public void setPage(CoursesPage page) {
        this.page = page;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    public void set_links(Courses_links courses_links) {
        this._links = courses_links;
    }
}
