/*
 * Click handler in NoTimeActivity that closes its tip dialog and opens ChooseTimeActivity at once
 * in substitute mode, passing the activity's DoubleCourse and LeaveDetail and loading no timetable
 * first.
 */
package com.alvavan.xueba.activity.leave;

import android.view.View;

final class ChooseTimeClickListener implements View.OnClickListener {
    final NoTimeActivity activity;

    ChooseTimeClickListener(NoTimeActivity noTimeActivity) {
        this.activity = noTimeActivity;
    }

    @Override
    public final void onClick(View it) {
        this.activity.getTipDialog().close();
        ChooseTimeActivity.Companion.startChooseTime(this.activity, this.activity.getDoubleCourse(), this.activity.getDetail());
    }
}
