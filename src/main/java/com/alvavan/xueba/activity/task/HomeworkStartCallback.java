/*
 * Starts a homework from the finish screen. Once the server returns it, the answering screen opens
 * with the homework and a title taken from mLastHomework, and the finish screen closes.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.net.ResponseHandler2;

/**
 * 开始作业回调
 */
class HomeworkStartCallback extends ResponseHandler2<HYSimpleData<Homework>> {

    final TaskFinishActivity activity;
    HomeworkStartCallback(TaskFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.mDialog.dismiss();
    }

    @Override
    public void onSuccess(HYSimpleData<Homework> data1) {
        Homework homework = data1.getData();
        // mLastHomework is set by LastHomeworkCallback, which also enables the next button; it
        // must be non-null here or getDate_format throws.
        this.activity.startActivity(
                new Intent(this.activity, HomeworkChoiceActivity.class)
                        .putExtra("title", this.activity.mLastHomework.getDate_format())
                        .putExtra("Homework", homework)
        );
        this.activity.finish();
    }
}
