/*
 * Subject record holding an id, a name, a creation time and an LRSubjectEntity with learning
 * progress. The accessors for that progress field are spelled getLRSubject and setLRSubject, while
 * the field itself is named lrsubject.
 */
package com.alvavan.xueba.bean;

import java.util.Date;

public class SubjectEntity{
    /**
     * Boxed Integer, so the id can be null and unboxing it then throws.
     */
    private Integer id;//科目ID
    private String name;//科目名称
    private LRSubjectEntity lrsubject;//科目学习进度
        
    private Date createtime;

    public Date getCreatetime() {
        return createtime;
    }

    public Integer getId() {
        return id;
    }

    public LRSubjectEntity getLRSubject() {
        return lrsubject;
    }

    public String getName() {
        return name;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLRSubject(LRSubjectEntity lrsubject) {
        this.lrsubject = lrsubject;
    }

    public void setName(String name) {
        this.name = name;
    }
    
}
