/*
 * Serializable record that ties a knowledge element, by elementId, to an owner given by ownerId
 * and ownerType, with a difficulty and a val. It also defines the KG_TYPE codes 0 to 8. All fields
 * are boxed, so each reads null until its setter runs.
 */
package com.alvavan.xueba.bean.kg;

import java.io.Serializable;

public class KnowledgeInfoEntity implements Serializable {

	// 0例题、1例题讲解、2例题互动、3选择答案方法、4填空方法、5推断步骤方法、6推断题目、7推断步骤、8专题题目方法
	public static final int KG_TYPE_EXAMPLE = 0;
	public static final int KG_TYPE_EXAMPLE_EXPLAIN = 1;
	public static final int KG_TYPE_EXAMPLE_INTERACT = 2;
	public static final int KG_TYPE_CHOICE = 3;
	public static final int KG_TYPE_CLOZE = 4;
	public static final int KG_TYPE_INFER = 5;
	public static final int KG_TYPE_INFER_QUESTION = 6;
	public static final int KG_TYPE_INFER_STEP = 7;
	public static final int KG_TYPE_TOPIC = 8;

	private static final long serialVersionUID = 3242347055810108174L;

	private Float difficulty;
	private Long elementId;
	private Long id;
	private Long ownerId;
	/**
	 * Byte, so it holds -128 to 127, and it is null until set. Compare it with int codes through
	 * intValue() rather than equals, because a Byte never equals an Integer.
	 */
	private Byte ownerType;
	/**
	 * Boxed Float that is null when unset, so reading it into a float without a check throws
	 * NullPointerException.
	 */
	private Float val;

	public Float getDifficulty() {
		return difficulty;
	}

	public Long getElementId() {
		return elementId;
	}

	public Long getId() {
		return id;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public Byte getOwnerType() {
		return ownerType;
	}

	public Float getVal() {
		return val;
	}

	public void setDifficulty(Float difficulty) {
		this.difficulty = difficulty;
	}

	public void setElementId(Long elementId) {
		this.elementId = elementId;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
	}

	public void setOwnerType(Byte ownerType) {
		this.ownerType = ownerType;
	}

	public void setVal(Float val) {
		this.val = val;
	}
}
