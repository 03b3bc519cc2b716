/*
 * Adds a callback for a numeric result code with message to ErrorView.
 */
package com.alvavan.xueba.contract;

public interface ResultCodeView extends ErrorView {

	/**
	 * 展示返回结果
	 */
	void showResult(int code, String msg);
}
