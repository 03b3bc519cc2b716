package com.alvavan.xueba.activity.user;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.alvavan.xueba.bean.Grade;

/**
 * A grade marked "astype" asks for arts or science first: choice 0 (文科) stores astype 1 and
 * choice 1 (理科) astype 2, the order of AppData.subjects.
 */
class AstypeConfirmListener implements DialogInterface.OnClickListener {
	private final NewUserInforActivity activity;
	private final Grade grade;
	private final CheckBox cb;

	AstypeConfirmListener(NewUserInforActivity activity, Grade grade, CheckBox cb) {
		this.activity = activity;
		this.grade = grade;
		this.cb = cb;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.obj.put("astype", which + 1);
		// Stored before resetGrade, which enables btn_ok1 from obj.
		activity.obj.put("grade", grade.getId());
		activity.resetGrade();
		cb.setChecked(true);
	}
}
