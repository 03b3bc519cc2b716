/*
 * Adds a plain-text message callback to ErrorView's empty and error callbacks.
 */
package com.alvavan.xueba.contract;

public interface MessageView extends ErrorView {
	void showMessage(String message);
}
