/*
 * Serializable reply data that holds a message, a rule description text, an itype int and a nested
 * ShareInfo. The accessors only move values, so the ShareInfo is shared by reference.
 */
package com.alvavan.xueba.bean.gratuity;

import java.io.Serializable;

/**
 * 跟老师要奖励对象
 */
public class Ask4Gratuity implements Serializable {

	private static final long serialVersionUID = -6061676903278591602L;
	/**
	 * Primitive int, so it reads 0 when never set.
	 */
	private int itype;
	private String msg;
	private String ruleDesc;
	private ShareInfo shareInfo;

	public int getItype() {
		return itype;
	}

	public String getMsg() {
		return msg;
	}

	public String getRuleDesc() {
		return ruleDesc;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}

}
