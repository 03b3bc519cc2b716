/*
 * Holds an account id and an account token as two strings, both null until set.
 */
package com.alvavan.xueba.bean;

public class ImLoginInfo {
	private String accid;
	private String acctoken;

	public String getAccid() {
		return accid;
	}

	public String getAcctoken() {
		return acctoken;
	}

	public void setAccid(String accid) {
		this.accid = accid;
	}

	public void setAcctoken(String acctoken) {
		this.acctoken = acctoken;
	}

}
