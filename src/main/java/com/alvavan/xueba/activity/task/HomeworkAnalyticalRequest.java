/*
 * Handles the reply to a finished-homework request. onStart closes the review screen's loading
 * dialog, and onSuccess turns the returned Homework into segment entities, then launches
 * TaskChoiceAnalyticalActivity titled with the selected homework's date label.
 * HomeworkSelectCallback creates it with the item the user tapped.
 */
package com.alvavan.xueba.activity.task;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.ResponseHandler2;
import com.alvavan.xueba.util.CommonUtils;

import java.util.ArrayList;

public final class HomeworkAnalyticalRequest extends ResponseHandler2<HYSimpleData<Homework>> {

    final HomeworkSelectCallback owner;
    final Homework homework;

    @Override
    public void onStart() {
        LoadingDialog dialog = TaskReviewActivity.getDialog(this.owner.listener.activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    HomeworkAnalyticalRequest(HomeworkSelectCallback homeworkSelectCallback, Homework homework) {
        this.owner = homeworkSelectCallback;
        this.homework = homework;
    }

    @Override
    public void onSuccess(HYSimpleData<Homework> data) {
        // The reply already holds a whole Homework, so it is converted directly, whereas the
        // exam-month path must first wrap its list in a new Homework.
        ArrayList<LRDMESegmentEntity> LRDMESegmentEntitys = CommonUtils.INSTANCE.convertHomework((Homework) data.getData());
        Context mContext = this.owner.listener.activity;
        // The title is read from the tapped homework kept in this handler, not from the response
        // data.
        this.owner.listener.activity.startActivity(new Intent(mContext, TaskChoiceAnalyticalActivity.class).putExtra("title", this.homework.getDate_format()).putExtra("LRDMESegmentEntitys", LRDMESegmentEntitys));
    }
}
