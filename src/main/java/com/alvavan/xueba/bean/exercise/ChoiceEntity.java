/*
 * Adds lists of answers and options to the shared exercise fields. Their entries are serializable,
 * but the lists serialize with the exercise only if the List implementations assigned to them are
 * serializable too.
 */
package com.alvavan.xueba.bean.exercise;

import java.util.List;

/**
 * 选择题习题信息
 */
public class ChoiceEntity extends ExerciseEntity {
	
    private static final long serialVersionUID = -2611858010206044600L;
    
    /**
     * 答案列表
     */
    private List<ChoiceAnswerEntity> answers;
	/**
	 * 选项列表
	 */
	private List<ChoiceOptionEntity> options;
	
	public List<ChoiceAnswerEntity> getAnswers() {
		return answers;
	}
	public List<ChoiceOptionEntity> getOptions() {
		return options;
	}
	public void setAnswers(List<ChoiceAnswerEntity> answers) {
		this.answers = answers;
	}
	public void setOptions(List<ChoiceOptionEntity> options) {
		this.options = options;
	}
	
	
}
