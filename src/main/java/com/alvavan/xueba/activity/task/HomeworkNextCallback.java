/*
 * Loads a homework from the server for the finish screen, converts it to page segments, and opens
 * the analysis screen with them and the finish screen's own title.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.net.ResponseHandler2;
import com.alvavan.xueba.util.CommonUtils;

import java.util.ArrayList;

class HomeworkNextCallback extends ResponseHandler2<HYSimpleData<Homework>> {

    final TaskFinishActivity activity;

    HomeworkNextCallback(TaskFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.mDialog.dismiss();
    }

    @Override
    public void onSuccess(HYSimpleData<Homework> data1) {
        Homework homework = data1.getData();
        ArrayList<LRDMESegmentEntity> segments = CommonUtils.INSTANCE.convertHomework(homework);
        // Unlike HomeworkStartCallback, this callback does not finish the finish screen, so going
        // back returns to it.
        this.activity.startActivity(
                new Intent(this.activity, TaskChoiceAnalyticalActivity.class)
                        .putExtra("title", this.activity.getIntent().getStringExtra("title"))
                        .putExtra("LRDMESegmentEntitys", segments)
        );
    }
}
