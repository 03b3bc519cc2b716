/*
 * Holds one answer entry of a choice exercise, an id and an int correctness flag; ChoiceEntity
 * keeps a list of these in answers.
 */
package com.alvavan.xueba.bean.exercise;

import java.io.Serializable;

/**
 * 选择题答案信息
 */
public class ChoiceAnswerEntity implements Serializable{
	
    private static final long serialVersionUID = 7031356996890230634L;

	/**
	 * 是否正确
	 */
	private int correctAnswer;
	/**
	 * id
	 */
	private long id;
	public int getCorrectAnswer() {
		return correctAnswer;
	}
	public long getId() {
		return id;
	}
	public void setCorrectAnswer(int correctAnswer) {
		this.correctAnswer = correctAnswer;
	}
	public void setId(long id) {
		this.id = id;
	}

	
}
