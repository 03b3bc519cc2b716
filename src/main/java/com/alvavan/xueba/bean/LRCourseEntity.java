/*
 * Learning record of one user in one course: ids, the last unit and topic reached, counters for
 * challenge, progress, time, examples, exercises and correct rate, and a creation time string.
 * CourseEntity links one of these as its learning field. Values are kept exactly as set, and
 * nothing here is derived from the others.
 */
package com.alvavan.xueba.bean;

public class LRCourseEntity {
	/**
	 * These boxed fields start at 0, so unboxing them on a new object is fine, but a setter can
	 * still store null.
	 */
	private Integer id=0;
	private Integer uid=0;
	private Integer courseid=0;
	/**
	 * Unlike the counters around them, lastUnitId and lastTopicId have no default. Their getters
	 * return null until set, and unboxing that result to int throws NullPointerException.
	 */
	private Integer lastUnitId;
	private Integer lastTopicId;
	private Integer challenge=0;
	private Integer learningProgress=0;
	private Integer learningTime=0;
	private Integer exampleCount=0;
	private Integer exerciseCount=0;
	private Integer correctRate=0;
	/**
	 * Starts as an empty string rather than null.
	 */
	private String createtime="";
	
	public Integer getChallenge() {
		return challenge;
	}
	public Integer getCorrectRate() {
		return correctRate;
	}
	public Integer getCourseid() {
		return courseid;
	}
	public String getCreatetime() {
		return createtime;
	}
	
	public Integer getExampleCount() {
		return exampleCount;
	}
	public Integer getExerciseCount() {
		return exerciseCount;
	}
	public Integer getId() {
		return id;
	}
	public Integer getLastTopicId() {
		return lastTopicId;
	}
	public Integer getLastUnitId() {
		return lastUnitId;
	}
	
	public Integer getLearningProgress() {
		return learningProgress;
	}
	public Integer getLearningTime() {
		return learningTime;
	}
	public Integer getUid() {
		return uid;
	}
	public void setChallenge(Integer challenge) {
		this.challenge = challenge;
	}
	public void setCorrectRate(Integer correctRate) {
		this.correctRate = correctRate;
	}
	public void setCourseid(Integer courseid) {
		this.courseid = courseid;
	}
	
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	
	public void setExampleCount(Integer exampleCount) {
		this.exampleCount = exampleCount;
	}
	public void setExerciseCount(Integer exerciseCount) {
		this.exerciseCount = exerciseCount;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setLastTopicId(Integer lastTopicId) {
		this.lastTopicId = lastTopicId;
	}
	public void setLastUnitId(Integer lastUnitId) {
		this.lastUnitId = lastUnitId;
	}
	
	public void setLearningProgress(Integer learningProgress) {
		this.learningProgress = learningProgress;
	}
	public void setLearningTime(Integer learningTime) {
		this.learningTime = learningTime;
	}
	public void setUid(Integer uid) {
		this.uid = uid;
	}
	
}
