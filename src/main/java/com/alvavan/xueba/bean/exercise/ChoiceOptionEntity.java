/*
 * Describes one option of a choice exercise: its id, its displayed content and an int flag saying
 * whether it is correct. ChoiceEntity keeps a list of these in options.
 */
package com.alvavan.xueba.bean.exercise;

import java.io.Serializable;

/**
 * 选项信息
 */
public class ChoiceOptionEntity implements Serializable{
	
    private static final long serialVersionUID = 3820673419189039821L;

	/**
	 * 选项内容
	 */
	private String content;
	/**
	 * 是否正确
	 */
	private int correctAnswer;
	/**
	 * 选项id
	 */
	private long id;
	public String getContent() {
		return content;
	}
	public int getCorrectAnswer() {
		return correctAnswer;
	}
	public long getId() {
		return id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCorrectAnswer(int correctAnswer) {
		this.correctAnswer = correctAnswer;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	
}
