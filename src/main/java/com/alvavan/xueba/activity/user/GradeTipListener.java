package com.alvavan.xueba.activity.user;

import android.view.View;
import android.widget.CheckBox;

import com.alvavan.xueba.bean.Grade;

/**
 * Confirms a grade whose description was shown as a tip: the grade is taken as an ordinary one.
 */
class GradeTipListener implements View.OnClickListener {
	private final NewUserInforActivity activity;
	private final Grade grade;
	private final CheckBox cb;

	GradeTipListener(NewUserInforActivity activity, Grade grade, CheckBox cb) {
		this.activity = activity;
		this.grade = grade;
		this.cb = cb;
	}

	@Override
	public void onClick(View v) {
		if (activity.mTipDialog != null) {
			activity.mTipDialog.dismiss();
		}
		activity.obj.put("astype", 0);
		// Stored before resetGrade, which enables btn_ok1 from obj.
		activity.obj.put("grade", grade.getId());
		activity.resetGrade();
		cb.setChecked(true);
	}
}
