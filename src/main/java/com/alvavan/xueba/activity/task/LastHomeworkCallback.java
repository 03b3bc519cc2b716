/*
 * Fetches the latest homework list for the finish screen. When the list is not empty, its first
 * entry becomes mLastHomework and the next button is enabled.
 */
package com.alvavan.xueba.activity.task;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.bean.homework.Homeworks;
import com.alvavan.xueba.net.ResponseHandler2;

import java.util.ArrayList;

class LastHomeworkCallback extends ResponseHandler2<HYSimpleData<Homeworks>> {

    final TaskFinishActivity activity;

    LastHomeworkCallback(TaskFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.mDialog.dismiss();
    }

    @Override
    public void onSuccess(HYSimpleData<Homeworks> data1) {
        ArrayList<Homework> homeworks = data1.getData().getHw();
        // On an empty or missing list, the button keeps its current state and mLastHomework is
        // left unchanged.
        if (homeworks != null && !homeworks.isEmpty()) {
            this.activity.btn_next.setEnabled(true);
            this.activity.mLastHomework = homeworks.get(0);
        }
    }
}
