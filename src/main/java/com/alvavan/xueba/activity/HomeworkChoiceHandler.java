/*
 * Handles the homework-choice request. The list's progress dialog is dismissed when the request
 * starts, and a successful response opens the choice screen with the returned homework as its
 * Homework extra.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.activity.task.HomeworkChoiceActivity;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.net.ResponseHandler2;

class HomeworkChoiceHandler extends ResponseHandler2<HYSimpleData<Homework>> {

    final JustListActivity activity;

    HomeworkChoiceHandler(JustListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.mDialog.dismiss();
    }

    @Override
    public void onSuccess(HYSimpleData<Homework> data) {
        this.activity.startActivity(new Intent(this.activity, HomeworkChoiceActivity.class).putExtra("Homework", data.getData()));
    }
}
