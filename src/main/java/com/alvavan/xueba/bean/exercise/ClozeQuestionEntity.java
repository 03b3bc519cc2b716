/*
 * Serializable holder for one cloze item, made of its content string, its own id and a clozeid.
 */
package com.alvavan.xueba.bean.exercise;

import java.io.Serializable;

/**
 * 填空选项结构
 */
public class ClozeQuestionEntity implements Serializable {

	private static final long serialVersionUID = 3555334721875322638L;
	/**
	 * Primitive int, so an unset id reads 0 rather than null, unlike the boxed ids in
	 * ClozeExplainEntity.
	 */
	private int clozeid;
	private String content;
	private int id;

	public int getClozeid() {
		return clozeid;
	}

	public String getContent() {
		return content;
	}

	public int getId() {
		return id;
	}

	public void setClozeid(int clozeid) {
		this.clozeid = clozeid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(int id) {
		this.id = id;
	}
}
