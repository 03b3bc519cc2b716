/*
 * Plain holder that ties an ExplainEntity to a cloze question through questionid, alongside its
 * own id and an attrresult byte. Every field is a boxed type, so each reads null until its setter
 * runs.
 */
package com.alvavan.xueba.bean.exercise;

import com.alvavan.xueba.bean.ExplainEntity;

/**
 * 填空题解析结构
 */
public class ClozeExplainEntity {

	private Byte attrresult;
	private ExplainEntity explain;
	private Integer id;
	private Integer questionid;

	public Byte getAttrresult() {
		return attrresult;
	}

	public ExplainEntity getExplain() {
		return explain;
	}

	public Integer getId() {
		return id;
	}

	public Integer getQuestionid() {
		return questionid;
	}

	public void setAttrresult(Byte attrresult) {
		this.attrresult = attrresult;
	}

	public void setExplain(ExplainEntity explain) {
		this.explain = explain;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setQuestionid(Integer questionid) {
		this.questionid = questionid;
	}

}
