/*
 * Takes the homework the user picks in the list and fetches its finished record by hw_id through
 * HomeworkApi. It queues a HomeworkAnalyticalRequest that opens the analysis screen, and it gets
 * its inflater from the owning activity through the listener.
 */
package com.alvavan.xueba.activity.task;

import android.view.LayoutInflater;

import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.contract.ResultView;
import com.alvavan.xueba.net.HomeworkApi;
import com.alvavan.xueba.net.ServiceFactory;

public final class HomeworkSelectCallback implements ResultView<Homework> {

    final TaskReviewCheckListener listener;

    @Override
    public LayoutInflater getLayoutInflater() {
        LayoutInflater layoutInflater = this.listener.activity.getLayoutInflater();
        return layoutInflater;
    }

    HomeworkSelectCallback(TaskReviewCheckListener taskReviewCheckListener) {
        this.listener = taskReviewCheckListener;
    }

    @Override
    public void showData(Homework item) {
        // A null item is skipped and no request is made.
        if (item != null) {
            HomeworkApi service = ServiceFactory.INSTANCE.createService(HomeworkApi.class);
            String hw_id = item.getHw_id();
            service.getFinishedHomework(hw_id).enqueue(new HomeworkAnalyticalRequest(this, item));
        }
    }
}
