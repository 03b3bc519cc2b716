/*
 * Holds the fields every exercise shares: id, type, content, explanation, score, difficulty,
 * source, creation time, and the course, unit and topic it belongs to. ChoiceEntity extends it
 * with option and answer lists. CHOICE, CLOZE and INFERENCE name values for etype, and score and
 * difficulty are floats.
 */
package com.alvavan.xueba.bean.exercise;

import java.io.Serializable;

/**
 * 习题信息
 */
public class ExerciseEntity implements Serializable{

	/**选择题*/
	public static final int CHOICE = 0;

	/**填空题*/
	public static final int CLOZE = 2;

	/**推测题*/
	public static final int INFERENCE = 3;

    /**
     * Covers only the fields declared here; subclasses such as ChoiceEntity declare their own
     * version numbers.
     */
    private static final long serialVersionUID = 2656765392032209985L;
    
	/**
	 * 解析
	 */
	private String analysis;
	/**
	 * 内容
	 */
	private String content;
	/**
	 * 课程ID
	 */
	private long courseid;
	/**
	 * 创建时间
	 */
	private String createtime;
	/**
	 * 难度
	 */
	private float difficulty;
	/**
	 * 类型
	 */
	private int etype;
	/**
	 * 习题id
	 */
	private long id;
	/**
	 * 关联信息
	 */
	private String related;
	/**
	 * 分值
	 */
	private float score;
	/**
	 * 来源
	 */
	private String source;
	/**
	 * 知识点id
	 */
	private long topicid;
	/**
	 * 单元id
	 */
	private long unitid;
	
	

	public String getAnalysis() {
		return analysis;
	}
	public String getContent() {
		return content;
	}
	public long getCourseid() {
		return courseid;
	}
	/**
	 * A raw string, returned as stored and not parsed.
	 */
	public String getCreatetime() {
		return createtime;
	}
	public float getDifficulty() {
		return difficulty;
	}
	public int getEtype() {
		return etype;
	}
	public long getId() {
		return id;
	}
	public String getRelated() {
		return related;
	}
	public float getScore() {
		return score;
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
	public void setAnalysis(String analysis) {
		this.analysis = analysis;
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
	public void setEtype(int etype) {
		// Accepts any int without checking it against CHOICE, CLOZE or INFERENCE, so a value such
		// as 1 is stored as given.
		this.etype = etype;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setRelated(String related) {
		this.related = related;
	}
	public void setScore(float score) {
		this.score = score;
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
