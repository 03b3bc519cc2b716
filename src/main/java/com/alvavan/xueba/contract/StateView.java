package com.alvavan.xueba.contract;

/**
 * Adds layout loading, system bar and status display to the error callbacks.
 */
public interface StateView extends ErrorView {

	void loadDefaultLayout();

	void applySystemBarTransparency();

	void showStatus(String status, int code);
}
