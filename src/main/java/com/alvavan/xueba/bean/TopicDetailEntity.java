/*
 * Extends TopicEntity with a list of segment progress entries. It inherits all topic fields, the
 * ordering by id and serializability.
 */
package com.alvavan.xueba.bean;

import java.util.List;

/**
 * ClassName: TopicDetailEntity
 * Function: ref property: segments
 */
public class TopicDetailEntity extends TopicEntity{
    
    private static final long serialVersionUID = -8497887192879554266L;
    private List<LRSegmentEntity> segments;//段落学习进度(例题、习题、独立性习题)
    
    public List<LRSegmentEntity> getSegments() {
        return segments;
    }
    public void setSegments(List<LRSegmentEntity> segments) {
        this.segments = segments;
    }

}
