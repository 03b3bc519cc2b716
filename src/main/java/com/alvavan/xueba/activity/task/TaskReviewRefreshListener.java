/*
 * Loads more data for whichever tab is active when the list asks for more. It loads the next
 * homework page when rb_homework is checked and otherwise reloads the exam months through the
 * activity.
 */
package com.alvavan.xueba.activity.task;

import com.alvavan.xueba.R;
import com.alvavan.xueba.view.ListLoadListener;

final class TaskReviewRefreshListener implements ListLoadListener {

    final TaskReviewActivity activity;

    TaskReviewRefreshListener(TaskReviewActivity taskReviewActivity) {
        this.activity = taskReviewActivity;
    }

    @Override
    public final void onLoad() {
        if (TaskReviewActivity.getRadioGroup(this.activity).getCheckedRadioButtonId() == R.id.rb_homework) {
            this.activity.loadNextHomeworkPage();
        } else {
            TaskReviewActivity.callLoadExamMonths(this.activity);
        }
    }
}
