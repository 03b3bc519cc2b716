/*
 * Describes one task as a Serializable holder: its name, two intro texts, its creation time as a
 * String, level, ecount, limit_secs and an LRTaskEntity held in learning. It only stores and
 * returns values.
 */
package com.alvavan.xueba.bean.task;

import java.io.Serializable;

public class TaskEntity implements Serializable {

	private static final long serialVersionUID = -3783504353380566543L;

	/**
	 * Kept as raw text; no date parsing or format check happens here.
	 */
	private String createtime;

	private int ecount;

	/**
	 * This id is an int, while other entities in these packages use long ids, so a value above
	 * 2147483647 cannot be held here.
	 */
	private int id;

	private String intro;
	private String intro2;

	private LRTaskEntity learning;

	private int level;

	private int limit_secs;

	private String name;

	public String getCreatetime() {
		return createtime;
	}

	public int getEcount() {
		return ecount;
	}

	public int getId() {
		return id;
	}

	public String getIntro() {
		return intro;
	}

	public String getIntro2() {
		return intro2;
	}

	public LRTaskEntity getLearning() {
		return learning;
	}

	public int getLevel() {
		return level;
	}

	public int getLimit_secs() {
		return limit_secs;
	}

	public String getName() {
		return name;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setEcount(int ecount) {
		this.ecount = ecount;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIntro2(String intro2) {
		this.intro2 = intro2;
	}

	public void setLearning(LRTaskEntity learning) {
		this.learning = learning;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLimit_secs(int limit_secs) {
		this.limit_secs = limit_secs;
	}

	public void setName(String name) {
		this.name = name;
	}
}
