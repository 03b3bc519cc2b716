/*
 * Extends SimpleData with a verification code string and valid_seconds. valid_seconds starts at 0
 * and is stored without any range check.
 */
package com.alvavan.xueba.bean;

public class VerifyMobile extends SimpleData {
	private int valid_seconds;
	private String verifyCode;
	public int getValid_seconds() {
		return valid_seconds;
	}
	public String getVerifyCode() {
		return verifyCode;
	}
	public void setValid_seconds(int valid_seconds) {
		this.valid_seconds = valid_seconds;
	}
	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}
}
