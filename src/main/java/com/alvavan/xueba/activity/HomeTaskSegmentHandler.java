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

    /**
     * The task questions screen of this generation, which takes the task and its segment. It is
     * left out of the build (README), so it is named here rather than linked.
     */
    static final String TASK_SCREEN = "com.alvavan.xueba.activity.TaskChoiceActivity";

    /** Opens the task's questions at the given segment. */
    static void openTask(HomeActivity activity, LRTaskSegmentEntity segment) {
        activity.startActivity(new Intent().setClassName(activity, TASK_SCREEN)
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
