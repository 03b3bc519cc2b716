/*
 * Plain data holder for a course: its id, the ids of its subject and teaching material, a type
 * code, a creation time kept as a string, an intro text and a linked per-user learning record.
 * Every numeric field is a boxed Integer with no default, so a getter returns null until its
 * setter has run, and code that unboxes the result to int must check for null first.
 */
package com.alvavan.xueba.bean;

/**
 * 课程实体
 */
public class CourseEntity {
	private Integer id;
	private String name;//课程名称
	private Integer subjectid;//学科id
	private Integer teachmaterial;//教材id
	private Integer astype;//课程可闯关类型
	private String createtime;//课程创建时间
	private String intro;//课程介绍
	/**
	 * Learning record as an LRCourseEntity; it starts null, so getLearning returns null until
	 * setLearning is called.
	 */
	private LRCourseEntity learning;

	public Integer getAstype() {
		return astype;
	}
	public String getCreatetime() {
		return createtime;
	}
	public Integer getId() {
		return id;
	}
	public String getIntro() {
		return intro;
	}
	public LRCourseEntity getLearning() {
		return learning;
	}
	public String getName() {
		return name;
	}
	public Integer getSubjectid() {
		return subjectid;
	}
	
	public Integer getTeachmaterial() {
		return teachmaterial;
	}
	
	public void setAstype(Integer astype) {
		this.astype = astype;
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
	
	public void setLearning(LRCourseEntity learning) {
		this.learning = learning;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setSubjectid(Integer subjectid) {
		this.subjectid = subjectid;
	}

	public void setTeachmaterial(Integer teachmaterial) {
		this.teachmaterial = teachmaterial;
	}

}
