/*
 * Handles the server reply after an answer in a monthly test is submitted. The chosen option is
 * stored on the question as JSON. The screen then either moves to the next question or, once every
 * question is answered and the server returned a result, opens the finish screen and closes this
 * activity.
 */
package com.alvavan.xueba.activity.task;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Choice;
import com.alvavan.xueba.bean.homework.ExamMonthAnswer;
import com.alvavan.xueba.bean.homework.ExamMonthResult;
import com.alvavan.xueba.net.ResponseHandler2;

import kotlin.text.StringsKt;

public final class ExamMonthAnswerCallback extends ResponseHandler2<HYSimpleData<ExamMonthResult>> {

    final HomeworkChoiceActivity activity;
    final Choice choice;
    final String answer;

    ExamMonthAnswerCallback(HomeworkChoiceActivity activity, Choice choice, String answer) {
        this.activity = activity;
        this.choice = choice;
        this.answer = answer;
    }

    @Override
    public void onStart() {
        HomeworkChoiceActivity.setFinishSegmenting(activity, false);
        HomeworkChoiceActivity.getDialog(activity).dismiss();
    }

    @Override
    public void onSuccess(HYSimpleData<ExamMonthResult> data1) {
        ExamMonthAnswer examAnswer = new ExamMonthAnswer();
        // A non-numeric answer gives null and is stored as option id 0, so "3" gives 3 and "A"
        // gives 0.
        Integer optId = StringsKt.toIntOrNull(answer);
        examAnswer.setOpt_id(optId != null ? optId.intValue() : 0);
        this.choice.setAnswer(JSON.toJSONString(examAnswer));
        ExamMonthResult result = data1.getData();
        // Finishing needs both a result and progress equal to the question count, so at progress 4
        // of 5 the next question is shown even if a result came back.
        if (result == null || HomeworkChoiceActivity.getProgress(activity) != HomeworkChoiceActivity.getHomework(activity).getExe_list().size()) {
            HomeworkChoiceActivity.getComputedProgress(activity);
            HomeworkChoiceActivity.callShowQuestion(activity);
        } else {
            TestFinishActivity.Companion.launch(activity, HomeworkChoiceActivity.getTitle(activity), result);
            activity.finish();
        }
    }

}
