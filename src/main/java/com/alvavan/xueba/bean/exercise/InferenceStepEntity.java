/*
 * Serializable step within an InferenceSolutionEntity, holding the step's content text, a score,
 * its ids and an errors list of InferenceExplainEntity. Each entry in that list is a normal
 * explanation or an error example, according to its explaintype.
 */
package com.alvavan.xueba.bean.exercise;

import java.io.Serializable;
import java.util.List;

public class InferenceStepEntity implements Serializable {

	private static final long serialVersionUID = -4797227336776115382L;
	private String content;
	private List<InferenceExplainEntity> errors;
	private Long id;
	private Integer isid;
	/**
	 * Boxed Integer that is null when no score was set, so unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer score;

	public String getContent() {
		return content;
	}

	public List<InferenceExplainEntity> getErrors() {
		return errors;
	}

	public Long getId() {
		return id;
	}

	public Integer getIsid() {
		return isid;
	}

	public Integer getScore() {
		return score;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setErrors(List<InferenceExplainEntity> errors) {
		this.errors = errors;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsid(Integer isid) {
		this.isid = isid;
	}

	public void setScore(Integer score) {
		this.score = score;
	}
}
