/*
 * Wraps a title bar in an activity's layout, finding its back button, right button and title text
 * once so callers can use them.
 */
package com.alvavan.xueba.base;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.R;

public class TitleView {
	private Button back;
	private Button right;
	private TextView text;
	private View view;
	/**
	 * The activity must already contain a view with this id holding back, right and title
	 * children.
	 */
	public TitleView(Activity context, int id) {
		view = context.findViewById(id);
		back = (Button) view.findViewById(R.id.back);
		right = (Button) view.findViewById(R.id.right);
		text = (TextView) view.findViewById(R.id.title);
	}
	public Button getBack() {
		return back;
	}
	
	/**
	 * Fetching the right button also shows it.
	 */
	public Button getRight() {
		right.setVisibility(View.VISIBLE);
		return right;
	}
	
	/**
	 * Setting text also shows the title.
	 */
	public void setText(String txt) {
		text.setVisibility(View.VISIBLE);
		text.setText(txt);
	}
}
