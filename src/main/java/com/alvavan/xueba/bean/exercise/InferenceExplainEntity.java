/*
 * Serializable explanation for one step of an inference solution, located by solutionid and
 * stepid, that wraps an ExplainEntity with a name. Its explaintype marks it as either a normal
 * explanation or an error example for that step. InferenceStepEntity holds these objects in its
 * errors list.
 */
package com.alvavan.xueba.bean.exercise;

import com.alvavan.xueba.bean.ExplainEntity;

import java.io.Serializable;

/**
 * 推断题解析结构
 */
public class InferenceExplainEntity implements Serializable {

	/**
	 * Values for explaintype. Because the field is a Byte and Byte.equals(Integer) is always
	 * false, compare getExplaintype().intValue() with these values after a null check.
	 */
	public static final int NORMAL = 0;// 正常解析
	public static final int ERROR = 1;// 错误解析

	private static final long serialVersionUID = -3939111144888108207L;

	private ExplainEntity explain;
	private Byte explaintype;// 0是正常解析，1是这一步的错误示例
	private Long id;
	private String name;
	// 所属解法
	private Long solutionid;
	// 对应的解题步骤的步骤序号
	private Long stepid;

	public ExplainEntity getExplain() {
		return explain;
	}

	public Byte getExplaintype() {
		return explaintype;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Long getSolutionid() {
		return solutionid;
	}

	public Long getStepid() {
		return stepid;
	}

	public void setExplain(ExplainEntity explain) {
		this.explain = explain;
	}

	public void setExplaintype(Byte explaintype) {
		this.explaintype = explaintype;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSolutionid(Long solutionid) {
		this.solutionid = solutionid;
	}

	public void setStepid(Long stepid) {
		this.stepid = stepid;
	}
}
