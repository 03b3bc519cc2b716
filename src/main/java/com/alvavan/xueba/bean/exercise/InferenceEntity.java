/*
 * Inference exercise that extends ExerciseEntity with an answers list of InferenceQuestionEntity.
 * The getter and setter pass the list reference through unchanged.
 */
package com.alvavan.xueba.bean.exercise;

import java.util.List;

/**
 * 推断题练习数据结构
 */
public class InferenceEntity extends ExerciseEntity {

	private static final long serialVersionUID = -1767715049038610832L;

	/**
	 * 推断题答案
	 */
	private List<InferenceQuestionEntity> answers;

	public List<InferenceQuestionEntity> getAnswers() {
		return answers;
	}

	public void setAnswers(List<InferenceQuestionEntity> answers) {
		this.answers = answers;
	}
}
