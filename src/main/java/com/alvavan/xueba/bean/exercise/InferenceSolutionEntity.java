/*
 * Serializable solution for an inference question, holding a name, its own id, an iqid and an
 * ordered list of InferenceStepEntity steps. Each step can carry its own explanations.
 */
package com.alvavan.xueba.bean.exercise;

import java.io.Serializable;
import java.util.List;

public class InferenceSolutionEntity implements Serializable {

	private static final long serialVersionUID = -6658413903444535415L;
	/**
	 * These ids are primitive ints, so unset values read 0, while InferenceExplainEntity refers to
	 * a solution through a Long solutionid.
	 */
	private int id;
	private int iqid;
	private String name;
	private List<InferenceStepEntity> steps;

	public int getId() {
		return id;
	}

	public int getIqid() {
		return iqid;
	}

	public String getName() {
		return name;
	}

	public List<InferenceStepEntity> getSteps() {
		return steps;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIqid(int iqid) {
		this.iqid = iqid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSteps(List<InferenceStepEntity> steps) {
		this.steps = steps;
	}
}
