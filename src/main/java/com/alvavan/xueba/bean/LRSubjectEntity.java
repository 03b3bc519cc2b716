/*
 * Holds ids for the record, the user and the subject, plus a creation time as a java.util.Date
 * rather than the string times used in LRCourseEntity and LRUnitEntity. Every field starts null.
 */
package com.alvavan.xueba.bean;

import java.util.Date;

/**
 * 学生学科学习情况实体
 */
public class LRSubjectEntity {
	private Integer id;
	private Integer uid;// 用户id
	private Integer subjectid;// 学科id
	private Date createtime; // 创建时间

	public Date getCreatetime() {
		return createtime;
	}
	
	public Integer getId() {
		return id;
	}
	public Integer getSubjectid() {
		return subjectid;
	}
	public Integer getUid() {
		return uid;
	}
	
	
	/**
	 * Stores the caller's Date object itself, so later changes to that Date show up here.
	 */
	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
	
	public void setId(Integer id) {
		this.id = id;
	}
	public void setSubjectid(Integer subjectid) {
		this.subjectid = subjectid;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}

}
