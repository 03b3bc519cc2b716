/*
 * Serializable topic record: id, name, intro, example and exercise counts, pass score,
 * dependencies, access flags, learning progress and contained knowledge items. Instances order by
 * ascending id through compareTo. Collections.sort therefore lines topics up by id, and a TreeSet
 * keeps only one topic per id because equal ids compare as 0.
 */
package com.alvavan.xueba.bean;

import com.alvavan.xueba.bean.kg.KnowledgeInfoEntity;

import java.io.Serializable;
import java.util.List;

/**
 * ClassName: TopicEntity
 * Function: ref property: free unitid createtime locked
 */
public class TopicEntity implements Serializable ,Comparable<TopicEntity>{

    private static final long serialVersionUID = -7660738802103775301L;
    
    private int id;             //知识点Id
    private String name;        //知识点名称
    private String intro;       //知识点简介
    private int exampleCount;//例题总数
    private int exerciseCount;//段落总数
    /**
     * setPassScore stores any int; the 0 to 100 range is not enforced.
     */
    private int passScore;  //知识点达成分(0-100)
    private String depends;//依赖的知识点
    
    private String createtime; //知识点创建时间
    /**
     * A new instance starts as free (1) until setFree changes it.
     */
    private int free=1;//免费试听标识，1:是，0:否
    private int unitid;//单元id
    /**
     * Starts at 0, which the note reads as no access, until setLocked sets it.
     */
    private int locked; //0:无权限 访问此知识点，1：有权限访问此知识点
    
    /**
     * These two fields have package access rather than private, so classes in this package,
     * including TopicDetailEntity, can reach them directly.
     */
    LRTopicEntity learning; //知识点学习进度
    List<KnowledgeInfoEntity> kgs;//所含知识点
    
    public String getCreatetime() {
        return createtime;
    }
    public String getDepends() {
        return depends;
    }
    public int getExampleCount() {
        return exampleCount;
    }
    public int getExerciseCount() {
        return exerciseCount;
    }
    public int getFree() {
        return free;
    }
    public int getId() {
        return id;
    }
    public String getIntro() {
        return intro;
    }
    public List<KnowledgeInfoEntity> getKgs() {
        return kgs;
    }
    public LRTopicEntity getLearning() {
        return learning;
    }
    public int getLocked() {
        return locked;
    }
    public String getName() {
        return name;
    }
    public int getPassScore() {
        return passScore;
    }
    public int getUnitid() {
        return unitid;
    }
    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    public void setDepends(String depends) {
        this.depends = depends;
    }
    public void setExampleCount(int exampleCount) {
        this.exampleCount = exampleCount;
    }
    public void setExerciseCount(int exerciseCount) {
        this.exerciseCount = exerciseCount;
    }
    public void setFree(int free) {
        this.free = free;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setIntro(String intro) {
        this.intro = intro;
    }
    public void setKgs(List<KnowledgeInfoEntity> kgs) {
        this.kgs = kgs;
    }
    public void setLearning(LRTopicEntity learning) {
        this.learning = learning;
    }
    public void setLocked(int locked) {
        this.locked = locked;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }
    public void setUnitid(int unitid) {
        this.unitid = unitid;
    }
    /**
     * Integer.compare avoids the overflow that subtracting two ids could cause when their signs
     * differ. A null argument throws a NullPointerException at another.getId().
     */
    @Override
    public int compareTo(TopicEntity another) {
        // Orders by ascending id. Topics sharing an id compare as equal (0).
        return Integer.compare(this.id, another.getId());
    }
}
