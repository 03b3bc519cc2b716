/*
 * Plain data holder that links one choice option, by its choiceoptionid, to the ExplainEntity
 * carrying its explanation, plus the explanation's own id. The accessors only read and write the
 * fields, with no checks.
 */
package com.alvavan.xueba.bean.exercise;

import com.alvavan.xueba.bean.ExplainEntity;

/**
 * 选择题解析结构
 */
public class ChoiceExplainEntity {

	private Long choiceoptionid;
	private ExplainEntity explain;
	// 解析id
	private Long id;

	public Long getChoiceoptionid() {
		return choiceoptionid;
	}

	public ExplainEntity getExplain() {
		return explain;
	}

	public Long getId() {
		return id;
	}

	public void setChoiceoptionid(Long choiceoptionid) {
		this.choiceoptionid = choiceoptionid;
	}

	public void setExplain(ExplainEntity explain) {
		this.explain = explain;
	}

	public void setId(Long id) {
		this.id = id;
	}

}
