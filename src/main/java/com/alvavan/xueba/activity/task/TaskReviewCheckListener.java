/*
 * Switches the review screen between the homework list and the monthly-exam list when the radio
 * selection changes. Both adapters and their backing lists live on TaskReviewActivity and are
 * reached only through its static accessors. Each adapter is created on the first selection of its
 * tab, which also starts that tab's first load, and is reused on later selections. The list and
 * the no-data text are hidden first and one of them is shown again only when the adapter already
 * existed; on first creation their visibility is left to the loading code.
 */
package com.alvavan.xueba.activity.task;

import android.view.View;
import android.widget.RadioGroup;

import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.ExamMonthAdapter;
import com.alvavan.xueba.adapter.HomeworkAdapter;

final class TaskReviewCheckListener implements RadioGroup.OnCheckedChangeListener {

    final TaskReviewActivity activity;

    TaskReviewCheckListener(TaskReviewActivity taskReviewActivity) {
        this.activity = taskReviewActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Both views are hidden before branching so neither stays visible from the previous tab;
        // each reuse branch then shows exactly one of them.
        TaskReviewActivity.getListView(this.activity).setVisibility(View.GONE);
        TaskReviewActivity.getTvNoData(this.activity).setVisibility(View.GONE);
        switch (checkId) {
            case R.id.rb_homework:
                // The no-data text is set for this tab even while hidden, so it is correct
                // whenever it is later made visible.
                TaskReviewActivity.getTvNoData(this.activity).setText("小主还没有完成任何练习哦~");
                // First visit to the homework tab: the adapter gets the activity's shared homework
                // list and a HomeworkSelectCallback, is attached, and the next page is loaded
                // while both views stay hidden.
                if (TaskReviewActivity.getHomeworkAdapter(this.activity) == null) {
                    HomeworkAdapter HomeworkAdapter = new HomeworkAdapter(TaskReviewActivity.getHomeworks(this.activity), new HomeworkSelectCallback(this));
                    TaskReviewActivity.setHomeworkAdapter(this.activity, HomeworkAdapter);
                    TaskReviewActivity.getListView(this.activity).setAdapter(TaskReviewActivity.getHomeworkAdapter(this.activity));
                    this.activity.loadNextHomeworkPage();
                } else {
                    TaskReviewActivity.getListView(this.activity).setAdapter(TaskReviewActivity.getHomeworkAdapter(this.activity));
                    // Reuse path: an empty homework list shows the no-data text, otherwise the
                    // list view is shown with the adapter it already has.
                    if (TaskReviewActivity.getHomeworks(this.activity).isEmpty()) {
                        TaskReviewActivity.getTvNoData(this.activity).setVisibility(View.VISIBLE);
                    } else {
                        TaskReviewActivity.getListView(this.activity).setVisibility(View.VISIBLE);
                    }
                }
                return;
            case R.id.rb_test:
                TaskReviewActivity.getTvNoData(this.activity).setText("小主还没有完成任何月考哦~");
                // Same lazy pattern for exam months: build, attach, then start callLoadExamMonths;
                // later visits only reattach and pick a view by emptiness.
                if (TaskReviewActivity.getExamMonthAdapter(this.activity) == null) {
                    ExamMonthAdapter ExamMonthAdapter = new ExamMonthAdapter(TaskReviewActivity.getExamMonths(this.activity), new ExamMonthSelectCallback(this));
                    TaskReviewActivity.setExamMonthAdapter(this.activity, ExamMonthAdapter);
                    TaskReviewActivity.getListView(this.activity).setAdapter(TaskReviewActivity.getExamMonthAdapter(this.activity));
                    TaskReviewActivity.callLoadExamMonths(this.activity);
                } else {
                    TaskReviewActivity.getListView(this.activity).setAdapter(TaskReviewActivity.getExamMonthAdapter(this.activity));
                    if (TaskReviewActivity.getExamMonths(this.activity).isEmpty()) {
                        TaskReviewActivity.getTvNoData(this.activity).setVisibility(View.VISIBLE);
                    } else {
                        TaskReviewActivity.getListView(this.activity).setVisibility(View.VISIBLE);
                    }
                }
                return;
            // Any other id leaves both views hidden and the adapter unchanged.
            default:
                return;
        }
    }
}
