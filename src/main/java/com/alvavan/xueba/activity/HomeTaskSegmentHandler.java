package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.bean.task.LRTaskSegmentEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class HomeTaskSegmentHandler extends ResponseHandler<LRTaskSegmentEntity> {
    final HomeActivity activity;

    HomeTaskSegmentHandler(HomeActivity activity) {
        this.activity = activity;
    }

    /** Opens the task's questions (TaskChoiceActivity) at the given segment. */
    static void openTask(HomeActivity activity, LRTaskSegmentEntity segment) {
        activity.startActivity(new Intent(activity, TaskChoiceActivity.class)
                .putExtra("TaskEntity", activity.mTaskEntity)
                .putExtra("LRTaskSegmentEntity", segment));
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LRTaskSegmentEntity data) {
        // A task not started yet begins at the segment the server hands out.
        if (data != null) {
            openTask(activity, data);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
