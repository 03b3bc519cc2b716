/*
 * Handles the consent radio group in step three. Choosing rb_no shows the give-up tip dialog and
 * hides ll_yes, and any other choice makes ll_yes visible again.
 */
package com.alvavan.xueba.activity.p2pcourse;

import android.view.View;
import android.widget.RadioGroup;

import com.alvavan.xueba.R;

class ConsentChangeListener implements RadioGroup.OnCheckedChangeListener {

	final BookCourseStep3Activity activity;

	ConsentChangeListener(BookCourseStep3Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.rb_no) {
			activity.mTipDialog.show();
			activity.ll_yes.setVisibility(View.INVISIBLE);
		} else {
			activity.ll_yes.setVisibility(View.VISIBLE);
		}
	}
}
