/*
 * One question of an inference exercise, with its id, text and solutions, as a plain serializable
 * bean.
 */
package com.alvavan.xueba.bean.exercise;

import java.io.Serializable;
import java.util.List;

/**
 * 推理题的一问及其解法
 */
public class InferenceQuestionEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String content;
	/**
	 * Typed as List so any implementation may be set; Java serialization of this object succeeds
	 * only if the list and its elements are serializable.
	 */
	private List<InferenceSolutionEntity> solutions;

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public List<InferenceSolutionEntity> getSolutions() {
		return solutions;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSolutions(List<InferenceSolutionEntity> solutions) {
		this.solutions = solutions;
	}
}
