/*
 * Extends UnitEntity with the unit's topic list, which is null until set and is kept and returned
 * by reference.
 */
package com.alvavan.xueba.bean;

import java.util.ArrayList;

/**
 * 单元详情：与 UnitEntity 同一结构(学习进度 learning、知识点数 totalTopics)
 */
public class UnitDetailEntity extends UnitEntity {
    private ArrayList<TopicEntity> topics;//单元的专题

    public ArrayList<TopicEntity> getTopics() {
        return topics;
    }

    public void setTopics(ArrayList<TopicEntity> topics) {
        this.topics = topics;
    }
}
