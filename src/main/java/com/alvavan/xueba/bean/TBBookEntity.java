/*
 * Names the textbook a unit belongs to by a long id and a name, both unset until a setter runs.
 */
package com.alvavan.xueba.bean;

/**
 * 单元所属教材
 */
public class TBBookEntity {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
