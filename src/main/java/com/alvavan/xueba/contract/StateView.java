package com.alvavan.xueba.contract;

/**
 * Adds the verification button's two states and status display to the error callbacks.
 */
public interface StateView extends ErrorView {

	void disableVerificationButton();

	void resetVerificationButton();

	void showStatus(String status, int code);
}
