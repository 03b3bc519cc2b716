/*
 * Pairs an int answer with two views: a plain View the user works with, and an ImageView that
 * shows the result. It only stores and returns these references and does no checking of its own.
 */
package com.alvavan.xueba.bean;

import android.view.View;
import android.widget.ImageView;

/**
 * 拼合题正确答案
 */
public class CompleteAnswer {
	private int answer;
	private View interactiveView;
	private ImageView resultView;

	public int getAnswer() {
		return answer;
	}

	public View getInteractiveView() {
		return interactiveView;
	}

	public ImageView getResultView() {
		return resultView;
	}

	public void setAnswer(int answer) {
		this.answer = answer;
	}

	public void setInteractiveView(View interactiveView) {
		this.interactiveView = interactiveView;
	}

	public void setResultView(ImageView resultView) {
		this.resultView = resultView;
	}

}
