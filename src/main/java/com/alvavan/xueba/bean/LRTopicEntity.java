/*
 * Serializable record of one user's progress in one topic: exercise and example counts, a correct
 * rate and a score, learning time, three timestamps and the ids of the topics that follow.
 * LRSegmentAffectEntity carries one of these. Values are kept exactly as set, and nothing is
 * derived here. Integers default to 0, and the Dates and the list default to null.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class LRTopicEntity implements Serializable {
	private static final long serialVersionUID = 8155099518484471831L;
	private int id;
	private int uid;
	private int topicid;
	private int exerciseCount; // 习题个数
	private int exampleCount; // 例题个数
	/**
	 * A float, while score is an int; neither is computed from the exercise or example counts.
	 */
	private float correct_rate; // 正确率
	private int score; // 得分
	private int learningtime; // 学习时间
	private Date lasttime;   // 上一次答题时间
	private Date createtime;
	private Date passtime;
	/**
	 * These topic ids are strings, while topicid is an int, so comparing them needs a conversion.
	 * The list starts null, and getNextTopics returns the stored list itself. Serialization writes
	 * whatever concrete list is held, so that list must be Serializable.
	 */
	private List<String> nextTopics; 	// 下一个主题id列表

	public float getCorrect_rate() {
		return correct_rate;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public int getExampleCount() {
		return exampleCount;
	}

	public int getExerciseCount() {
		return exerciseCount;
	}

	public int getId() {
		return id;
	}

	public Date getLasttime() {
		return lasttime;
	}

	public int getLearningtime() {
		return learningtime;
	}

	public List<String> getNextTopics() {
		return nextTopics;
	}

	public Date getPasstime() {
		return passtime;
	}

	public int getScore() {
		return score;
	}

	public int getTopicid() {
		return topicid;
	}

	public int getUid() {
		return uid;
	}

	public void setCorrect_rate(float correct_rate) {
		this.correct_rate = correct_rate;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public void setExampleCount(int exampleCount) {
		this.exampleCount = exampleCount;
	}

	public void setExerciseCount(int exerciseCount) {
		this.exerciseCount = exerciseCount;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLasttime(Date lasttime) {
		this.lasttime = lasttime;
	}

	public void setLearningtime(int learningtime) {
		this.learningtime = learningtime;
	}

	public void setNextTopics(List<String> nextTopics) {
		this.nextTopics = nextTopics;
	}

	public void setPasstime(Date passtime) {
		this.passtime = passtime;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

}
