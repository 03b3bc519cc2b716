/*
 * Receives the month test's exercises and wraps them in a new Homework so the shared converter can
 * turn them into page segments. It then opens the analysis screen with those segments and the
 * title this activity was launched with.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;

import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.bean.homework.ExamMonth;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.net.ResponseHandler2;
import com.alvavan.xueba.util.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public final class ExamMonthCallback extends ResponseHandler2<HYSimpleData<ArrayList<ExamMonth>>> {

    final TestFinishActivity activity;

    ExamMonthCallback(TestFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        TestFinishActivity.getLoadingDialog(activity).dismiss();
    }

    @Override
    public void onSuccess(HYSimpleData<ArrayList<ExamMonth>> data) {
        Homework homework = new Homework();
        homework.setExe_list(new ArrayList());
        // setExe_list runs first so that getExe_list returns this fresh list for addAll to fill.
        homework.getExe_list().addAll(data.getData());
        ArrayList<LRDMESegmentEntity> segments = CommonUtils.INSTANCE.convertHomework(homework);
        activity.startActivity(new Intent(activity, TaskChoiceAnalyticalActivity.class)
                .putExtra("title", activity.getIntent().getStringExtra("title"))
                .putExtra("LRDMESegmentEntitys", (Serializable) segments));
    }
}
