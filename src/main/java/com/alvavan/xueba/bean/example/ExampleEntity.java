/*
 * Serializable bean for one record with text fields (name, content, source, createtime), ids for
 * course, topic and unit, a difficulty, an estimated video length and three child lists: explains,
 * interacts and sequences of sections. The child lists are stored and returned by reference, and
 * serializing the entity also serializes the elements they hold.
 */
package com.alvavan.xueba.bean.example;

import com.alvavan.xueba.bean.ExplainEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 例题
 * 
 * 0大纲 1例题
 * 
 */
public class ExampleEntity implements Serializable {

	private static final long serialVersionUID = -1916268090631987199L;

	/**
	 * These are the two etype values; setEType stores whatever int it is given.
	 */
	public final static int EXAMPLE = 1;

	public final static int OUTLINE = 0;

	private String content;

	private long courseid;

	/**
	 * Kept as a String, so no date parsing happens here and the format is whatever the source
	 * supplied.
	 */
	private String createtime;

	private float difficulty;

	private int estVideoLen;

	/**
	 * Defaults to 0, equal to OUTLINE, so an entity whose type is never set reads as an outline.
	 */
	private int etype;

	private List<ExplainEntity> explains;

	private long id;

	private List<ExampleInteractEntity> interacts;

	private String name;

	private List<ExampleSectionEntity> sequences;

	private String source;

	private long topicid;

	private long unitid;

	public String getContent() {
		return content;
	}

	public long getCourseid() {
		return courseid;
	}

	public String getCreatetime() {
		return createtime;
	}

	public float getDifficulty() {
		return difficulty;
	}

	/**
	 * Under JavaBeans naming this getter and setter pair defines a property called EType, not
	 * etype, which matters to tools that map properties by name.
	 */
	public int getEType() {
		return etype;
	}

	public int getEstVideoLen() {
		return estVideoLen;
	}

	public List<ExplainEntity> getExplains() {
		return explains;
	}

	public long getId() {
		return id;
	}

	public List<ExampleInteractEntity> getInteracts() {
		return interacts;
	}

	public String getName() {
		return name;
	}

	public List<ExampleSectionEntity> getSequences() {
		return sequences;
	}

	public String getSource() {
		return source;
	}

	public long getTopicid() {
		return topicid;
	}

	public long getUnitid() {
		return unitid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCourseid(long courseid) {
		this.courseid = courseid;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setDifficulty(float difficulty) {
		this.difficulty = difficulty;
	}

	public void setEType(int etype) {
		this.etype = etype;
	}

	public void setEstVideoLen(int estVideoLen) {
		this.estVideoLen = estVideoLen;
	}

	public void setExplains(List<ExplainEntity> explains) {
		this.explains = explains;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInteracts(List<ExampleInteractEntity> interacts) {
		this.interacts = interacts;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSequences(List<ExampleSectionEntity> sequences) {
		this.sequences = sequences;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setTopicid(long topicid) {
		this.topicid = topicid;
	}

	public void setUnitid(long unitid) {
		this.unitid = unitid;
	}

}
