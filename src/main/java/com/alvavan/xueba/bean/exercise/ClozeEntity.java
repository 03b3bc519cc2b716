/*
 * Cloze exercise that extends ExerciseEntity with a list of ClozeQuestionEntity answers. The
 * getter and setter pass the same list reference through without copying it.
 */
package com.alvavan.xueba.bean.exercise;

import java.util.List;

/**
 * 填空练习数据结构
 */
public class ClozeEntity extends ExerciseEntity {

	private static final long serialVersionUID = -2508809293163461911L;
	private List<ClozeQuestionEntity> answers;

	public List<ClozeQuestionEntity> getAnswers() {
		return answers;
	}

	public void setAnswers(List<ClozeQuestionEntity> answers) {
		this.answers = answers;
	}
}
