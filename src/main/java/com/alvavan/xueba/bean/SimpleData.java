/*
 * Plain holder for the server's common reply of code, message and detail; it does no parsing or
 * checking itself, and an unset code reads as 0.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 服务器的通用返回：{code, msg, detail}
 * </p>
 */
public class SimpleData implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 返回码 */
	private int code;
	/** 提示信息 */
	private String msg;
	/** 附加信息 */
	private String detail;

	public int getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}

	public String getMsg() {
		return msg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
