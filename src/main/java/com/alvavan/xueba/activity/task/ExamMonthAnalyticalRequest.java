/*
 * Handles the reply to a request for one exam month's exercises. When the call starts, it closes
 * the review screen's loading dialog. On success, it wraps the returned ExamMonth list in a new
 * Homework, turns that into segment entities and opens TaskChoiceAnalyticalActivity titled with
 * the month label. ExamMonthSelectCallback creates it, supplying the selected item and, through
 * its listener, the activity.
 */
package com.alvavan.xueba.activity.task;

import android.content.Context;
import android.content.Intent;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.bean.homework.ExamMonth;
import com.alvavan.xueba.bean.homework.ExamMonthsItem;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.ResponseHandler2;
import com.alvavan.xueba.util.CommonUtils;

import java.util.ArrayList;

public final class ExamMonthAnalyticalRequest extends ResponseHandler2<HYSimpleData<ArrayList<ExamMonth>>> {

    final ExamMonthSelectCallback owner;
    final ExamMonthsItem item;

    @Override
    public void onStart() {
        LoadingDialog dialog = TaskReviewActivity.getDialog(this.owner.listener.activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    ExamMonthAnalyticalRequest(ExamMonthSelectCallback examMonthSelectCallback, ExamMonthsItem examMonthsItem) {
        this.owner = examMonthSelectCallback;
        this.item = examMonthsItem;
    }

    @Override
    public void onSuccess(HYSimpleData<ArrayList<ExamMonth>> data) {
        Homework homework = new Homework();
        // The list is set on the new Homework before addAll so there is a list to fill; a null
        // data.getData() would make addAll throw a NullPointerException.
        homework.setExe_list(new ArrayList<>());
        homework.getExe_list().addAll(data.getData());
        ArrayList<LRDMESegmentEntity> LRDMESegmentEntitys = CommonUtils.INSTANCE.convertHomework(homework);
        Context mContext = this.owner.listener.activity;
        // The title comes from the selected item, not the response; the converted entities travel
        // under the key "LRDMESegmentEntitys".
        this.owner.listener.activity.startActivity(new Intent(mContext, TaskChoiceAnalyticalActivity.class).putExtra("title", this.item.getMonth_format()).putExtra("LRDMESegmentEntitys", LRDMESegmentEntitys));
    }
}
