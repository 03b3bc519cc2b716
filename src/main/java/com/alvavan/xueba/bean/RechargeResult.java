/*
 * Carries only the prompt text of a recharge result; the getter and setter pass the value through
 * unchanged, null included.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 充值结果
 * </p>
 */
public class RechargeResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 提示语 */
	private String prompt;

	public String getPrompt() {
		return prompt;
	}

	public void setPrompt(String prompt) {
		this.prompt = prompt;
	}
}
