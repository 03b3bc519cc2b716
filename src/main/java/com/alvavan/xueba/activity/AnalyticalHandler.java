/*
 * Handles the homework-analysis request from the list screen. The list's progress dialog is
 * dismissed as soon as the request starts. On success the returned homework is converted into
 * segment entities, and the analysis screen opens with them.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.activity.task.TaskChoiceAnalyticalActivity;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.net.ResponseHandler2;
import com.alvavan.xueba.util.CommonUtils;

class AnalyticalHandler extends ResponseHandler2<HYSimpleData<Homework>> {

    final Homework homework;

    final JustListActivity activity;

    AnalyticalHandler(JustListActivity activity, Homework homework) {
        this.activity = activity;
        this.homework = homework;
    }

    @Override
    public void onStart() {
        this.activity.mDialog.dismiss();
    }

    @Override
    public void onSuccess(HYSimpleData<Homework> data) {
        // The title comes from the homework passed to the constructor, not from the response.
        this.activity.startActivity(new Intent(this.activity, TaskChoiceAnalyticalActivity.class).putExtra("title", this.homework.getDate_format()).putExtra("LRDMESegmentEntitys", CommonUtils.INSTANCE.convertHomework(data.getData())));
    }
}
