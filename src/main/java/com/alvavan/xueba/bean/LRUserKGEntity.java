/*
 * Links a user id to one knowledge element id, with a readiness value and a difficulty. All four
 * are boxed and null until set, so unboxing any getter result without a null check can throw
 * NullPointerException.
 */
package com.alvavan.xueba.bean;

/**
 * 用户的知识图谱
 */
public class LRUserKGEntity {
	private Long uid;
	private Long elementId; // 知识元素id
	private Float val;// 准备度
	private Float difficulty; //难度值
	public Float getDifficulty() {
		return difficulty;
	}
	public Long getElementId() {
		return elementId;
	}
	public Long getUid() {
		return uid;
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
	public void setUid(Long uid) {
		this.uid = uid;
	}
	public void setVal(Float val) {
		this.val = val;
	}
	
}
