package com.alvavan.xueba.contract;

import android.view.LayoutInflater;

/**
 * @param <T> data type
 */
public interface ResultView<T> {

	LayoutInflater getLayoutInflater();

	/**
	 * Receives the loaded result; the implementing view fixes T.
	 */
	void showData(T data);
}
