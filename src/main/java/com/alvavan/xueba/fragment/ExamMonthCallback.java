/*
 * Handles the response for one exam month in the homework list. It turns the returned exams into a
 * Homework and opens HomeworkChoiceActivity with that Homework and the month's label as the title.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;

import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.task.HomeworkChoiceActivity;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.ExamMonth;
import com.alvavan.xueba.bean.homework.ExamMonthsItem;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.net.ResponseHandler2;

import java.util.ArrayList;

public final class ExamMonthCallback extends ResponseHandler2<HYSimpleData<ArrayList<ExamMonth>>> {
    final MainHomeWorkFragment fragment;
    /**
     * The list row that was tapped; onSuccess casts it to ExamMonthsItem, so other types fail
     * there.
     */
    final Object item;

    ExamMonthCallback(MainHomeWorkFragment fragment, Object item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onStart() {
        // Passes the HIDE_LOADING constant to the host activity when the request starts.
        MainHomeWorkFragment.getHostActivity(fragment).setMessage(null, MainActivity.Companion.getHIDE_LOADING());
    }

    @Override
    public void onSuccess(HYSimpleData<ArrayList<ExamMonth>> data) {

        // The Homework is built on the client: its id is the exam month id, and its exercise list
        // is a new list filled from the response.
        Homework homework = new Homework();
        homework.setHw_id(((ExamMonthsItem) item).getEx_month_id());
        homework.setExe_list(new ArrayList());
        homework.getExe_list().addAll(data.getData());

        Intent intent = new Intent(MainHomeWorkFragment.getHostActivity(fragment), HomeworkChoiceActivity.class);
        // The title comes from the tapped item, not from the response.
        intent.putExtra("title", ((ExamMonthsItem) item).getMonth_format()).putExtra("Homework", homework);
        fragment.startActivity(intent);
    }
}
