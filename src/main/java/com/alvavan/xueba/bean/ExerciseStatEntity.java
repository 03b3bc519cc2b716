/*
 * Serializable counts of answered and correct items, plus a rate, all starting at zero.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/** 单元 专题 习 各类统计实体的基类*/
public class ExerciseStatEntity implements Serializable {
	private static final long serialVersionUID = -1141449186785098182L;
	private int total_count =0; //做题总数
	private int correct_count =0; //正确做题数
	/**
	 * Stored exactly as set and never computed from the two counts, so a caller that changes
	 * either count must also update the rate.
	 */
	private float correct_rate =0.0f; //正确率
	public int getCorrect_count() {
		return correct_count;
	}
	public float getCorrect_rate() {
		return correct_rate;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setCorrect_count(int correct_count) {
		this.correct_count = correct_count;
	}

	public void setCorrect_rate(float correct_rate) {
		this.correct_rate = correct_rate;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

}
