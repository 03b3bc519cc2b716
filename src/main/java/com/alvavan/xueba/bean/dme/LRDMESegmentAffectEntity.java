/*
 * Serializable holder pairing a segmentid with the next LRDMESegmentEntity, an LRAllEntity of
 * results and an LRUserEntity. Java serialization writes these referenced objects too, so any
 * non-null one whose type is not serializable makes writing fail with NotSerializableException.
 */
package com.alvavan.xueba.bean.dme;

import com.alvavan.xueba.bean.LRAllEntity;
import com.alvavan.xueba.bean.LRUserEntity;

import java.io.Serializable;

/**
 * 做完本环节后影响的数据,下一环节，结果运行，用户信息
 * 
 */
public class LRDMESegmentAffectEntity implements Serializable {

	private static final long serialVersionUID = 817832063637605187L;
	private LRDMESegmentEntity nextSegment;
	private LRAllEntity results;
	/**
	 * Reads 0 until setSegmentid is called.
	 */
	private long segmentid;
	private LRUserEntity user;

	public LRDMESegmentEntity getNextSegment() {
		return nextSegment;
	}

	public LRAllEntity getResults() {
		return results;
	}

	public long getSegmentid() {
		return segmentid;
	}

	public LRUserEntity getUser() {
		return user;
	}

	public void setNextSegment(LRDMESegmentEntity nextSegment) {
		this.nextSegment = nextSegment;
	}

	public void setResults(LRAllEntity results) {
		this.results = results;
	}

	public void setSegmentid(long segmentid) {
		this.segmentid = segmentid;
	}

	public void setUser(LRUserEntity user) {
		this.user = user;
	}

}
