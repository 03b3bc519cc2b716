/*
 * Handles the server's verdict on a finished task for TaskChoiceActivity: it toasts one of two
 * descriptions and closes the activity, and the loading dialog is dismissed when the request ends.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.task.LRTaskAffectEntity;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ToastUtil;

import org.apache.http.Header;

class TaskAffectHandler extends ResponseHandler<LRTaskAffectEntity> {
    final TaskChoiceActivity activity;

    TaskAffectHandler(TaskChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LRTaskAffectEntity data) {
        // The task's verdict (status 3 passed, else over) is told, and the task list shows it.
        if (data != null) {
            // With no task in the reply the result counts as not passed, so description1 is shown.
            boolean passed = data.getTask() != null && data.getTask().getStatus() == 3;
            ToastUtil.showToast(passed ? data.getDescription2() : data.getDescription1());
        }
        // Runs even when data is null, so any successful reply closes the activity.
        activity.finish();
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
