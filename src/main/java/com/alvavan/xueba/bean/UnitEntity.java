/*
 * Unit record with id, name, intro, creation time, learning progress, topic count and links to its
 * book, chapter and section. It also keeps a RadioButton reference for the tab tied to this unit.
 * toString returns the name, so anything that renders the object through toString shows the unit's
 * name.
 */
package com.alvavan.xueba.bean;

import android.widget.RadioButton;

/**
 * ClassName: UnitEntity
 * Function: ref property: noviceTest totalTopics tbBook tbChapter tbSectionid
 */
public class UnitEntity {
    /**
     * Boxed Integer fields can be null, and their getters return them unchanged, so callers must
     * check before unboxing.
     */
    private Integer id;//单元id
    private String intro;//单元简介
    private String name;//单元名称
    private Integer noviceTest;
    private String createtime;
    
    private LRUnitEntity learning; //单元学习进度
    
    private Integer totalTopics;//单元包含的知识点
    private TBBookEntity tbBook;//所属教材
    private TBChapterEntity tbChapter;//所属章节
    /**
     * Unlike the boxed fields above, this primitive long cannot be null; it is 0 until set.
     */
    private long tbSectionid;//所属小节对应的表tbsection中id
    
    /**
     * A view reference held inside the data object, so the view stays reachable for as long as
     * this unit does.
     */
    private RadioButton tabView;
    
    public String getCreatetime() {
        return createtime;
    }
    public Integer getId() {
        return id;
    }
    public String getIntro() {
        return intro;
    }
    public LRUnitEntity getLearning() {
        return learning;
    }
    public String getName() {
        return name;
    }
    public Integer getNoviceTest() {
        return noviceTest;
    }
    public RadioButton getTabView() {
        return tabView;
    }
    public TBBookEntity getTbBook() {
        return tbBook;
    }
    public TBChapterEntity getTbChapter() {
        return tbChapter;
    }
    public long getTbSectionid() {
        return tbSectionid;
    }
    public Integer getTotalTopics() {
        return totalTopics;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public void setLearning(LRUnitEntity learning) {
        this.learning = learning;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNoviceTest(Integer noviceTest) {
        this.noviceTest = noviceTest;
    }
    public void setTabView(RadioButton tabView) {
        this.tabView = tabView;
    }
    public void setTbBook(TBBookEntity tbBook) {
        this.tbBook = tbBook;
    }
    public void setTbChapter(TBChapterEntity tbChapter) {
        this.tbChapter = tbChapter;
    }
    public void setTbSectionid(long tbSectionid) {
        this.tbSectionid = tbSectionid;
    }
    public void setTotalTopics(Integer totalTopics) {
        this.totalTopics = totalTopics;
    }
    /**
     * Returns the name field directly, so the result is null when no name has been set.
     */
    @Override
    public String toString() {
        return this.name;
    }
    
}
