package com.alvavan.xueba.activity;

import android.text.Html;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ToastUtil;

class TimeRunnable implements Runnable {
    final TaskChoiceActivity activity;

    TimeRunnable(TaskChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One tick a second: the title shows the answer time left, down to 0, where the ticks end
        // (a later answer is still sent, without its choice).
        long left = (activity.mSegmentDuration - (System.currentTimeMillis() - activity.mCurrentSegmentTime)) / 1000;
        if (left < 0) {
            left = 0;
        }
        activity.tv_title.setText(Html.fromHtml(activity.getString(R.string.task_title, (int) left)));
        if (left > 0) {
            ToastUtil.getHandler().postDelayed(this, 1000);
        }
    }
}
