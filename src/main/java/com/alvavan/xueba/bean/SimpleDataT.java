/*
 * Generic response wrapper that pairs a code and message with a payload of type T. The code is a
 * boxed Integer, so it reads null until set.
 */
package com.alvavan.xueba.bean;

public final class SimpleDataT<T> {
	private Integer code;
	private T data;
	private String message;

	public final Integer getCode() {
		return code;
	}

	public final T getData() {
		return data;
	}

	public final String getMessage() {
		return message;
	}


	public final void setCode(Integer code) {
		this.code = code;
	}

	public final void setData(T data) {
		this.data = data;
	}

	public final void setMessage(final String message) {
		this.message = message;
	}

}
