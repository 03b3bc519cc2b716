/*
 * Holds a unit learning record: record, user and unit ids, a count of the topics being learned and
 * a creation time string. All of them start at zero or empty.
 */
package com.alvavan.xueba.bean;

/**
 * 学生单元学习情况实体
 */
public class LRUnitEntity {
	private int id = 0;
	private int uid = 0;
	private int unitid = 0;
	private int learningTopics = 0; // 已经在学习中的主题个数
	/**
	 * new String() gives an empty string, so getCreatetime returns an empty string rather than
	 * null on a new object.
	 */
	private String createtime = new String(); // 创建时间
	
	public String getCreatetime() {
		return createtime;
	}
	public int getId() {
		return id;
	}
	public int getLearningTopics() {
		return learningTopics;
	}
	public int getUid() {
		return uid;
	}
	public int getUnitid() {
		return unitid;
	}
	
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public void setLearningTopics(int learningTopics) {
		this.learningTopics = learningTopics;
	}
	
	public void setUid(int uid) {
		this.uid = uid;
	}
	
	public void setUnitid(int unitid) {
		this.unitid = unitid;
	}

}
