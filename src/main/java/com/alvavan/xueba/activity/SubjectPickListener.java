package com.alvavan.xueba.activity;

import android.content.DialogInterface;

import com.alvavan.xueba.db.PrefsHelper;

class SubjectPickListener implements DialogInterface.OnClickListener {
    final CourseActivity activity;

    SubjectPickListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 0 is 文科 (arts) and 1 is 理科 (science); the choice is kept and the button shows it.
        PrefsHelper.getInstance().putInt("subject", which);
        activity.btnSubject.setText(which == 0 ? "文科" : "理科");
    }
}
