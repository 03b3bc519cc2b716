/*
 * Receives the exam-month item the user picks and requests that month's exercises by its
 * ex_month_id. The reply goes to an ExamMonthAnalyticalRequest, which opens the analysis screen;
 * the layout inflater and activity come from the TaskReviewCheckListener passed in.
 */
package com.alvavan.xueba.activity.task;

import android.view.LayoutInflater;

import com.alvavan.xueba.bean.homework.ExamMonthsItem;
import com.alvavan.xueba.contract.ResultView;
import com.alvavan.xueba.net.HomeworkApi;
import com.alvavan.xueba.net.ServiceFactory;

public final class ExamMonthSelectCallback implements ResultView<ExamMonthsItem> {

    final TaskReviewCheckListener listener;

    @Override
    public LayoutInflater getLayoutInflater() {
        LayoutInflater layoutInflater = this.listener.activity.getLayoutInflater();
        return layoutInflater;
    }

    ExamMonthSelectCallback(TaskReviewCheckListener taskReviewCheckListener) {
        this.listener = taskReviewCheckListener;
    }

    @Override
    public void showData(ExamMonthsItem item) {
        // A null item is ignored, so no request is sent.
        if (item != null) {
            ServiceFactory.INSTANCE.createService(HomeworkApi.class).getExamMonthExercises(String.valueOf(item.getEx_month_id())).enqueue(new ExamMonthAnalyticalRequest(this, item));
        }
    }
}
