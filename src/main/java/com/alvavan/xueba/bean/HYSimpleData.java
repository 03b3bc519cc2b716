/*
 * Generic response wrapper holding an error code, an error message and a payload of type T; the
 * code starts at -1, so it reads -1 until a setter assigns one.
 */
package com.alvavan.xueba.bean;

/**
 * <p>
 * 数据封装
 * </p>
 */
public class HYSimpleData<T> {
	/** 返回的错误码 */
	private int err_code = -1;

	/** 错误信息 */
	private String err_msg;

	/** 返回数据 */
	private T data;

	public T getData() {
		return data;
	}

	public int getErr_code() {
		return err_code;
	}

	public String getErr_msg() {
		return err_msg;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setErr_code(int err_code) {
		this.err_code = err_code;
	}

	public void setErr_msg(String err_msg) {
		this.err_msg = err_msg;
	}
}
