/*
 * Bundles what one segment's result affects: the segment id, the result statistics, an item id,
 * the topic record, the user record and the next task segment. It only stores references, and no
 * getter creates a default.
 */
package com.alvavan.xueba.bean;

import com.alvavan.xueba.bean.task.LRTaskSegmentEntity;

public class LRSegmentAffectEntity {
	private long segmentid;
	private LRAllEntity results;
	/**
	 * Starts at -1, while segmentid starts at 0, so -1 means setItemid was not called, unless -1
	 * was passed to it.
	 */
	private long itemid = -1;
	private LRTopicEntity topic;
	private LRUserEntity user;

	public long getItemid() {
		return itemid;
	}

	public LRTaskSegmentEntity getNextSegment() {
		return nextSegment;
	}

	public LRAllEntity getResults() {
		return results;
	}

	public long getSegmentid() {
		return segmentid;
	}

	public LRTopicEntity getTopic() {
		return topic;
	}

	public LRUserEntity getUser() {
		return user;
	}

	public void setItemid(long itemid) {
		this.itemid = itemid;
	}

	public void setNextSegment(LRTaskSegmentEntity nextSegment) {
		this.nextSegment = nextSegment;
	}

	public void setResults(LRAllEntity results) {
		this.results = results;
	}

	public void setSegmentid(long segmentid) {
		this.segmentid = segmentid;
	}

	public void setTopic(LRTopicEntity topic) {
		this.topic = topic;
	}

	public void setUser(LRUserEntity user) {
		this.user = user;
	}

	/**
	 * Although it is declared after the accessors, it starts null like the other fields before any
	 * constructor code runs.
	 */
	private LRTaskSegmentEntity nextSegment;


}
