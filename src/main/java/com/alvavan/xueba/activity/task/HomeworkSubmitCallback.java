/*
 * Handles the server reply to a submitted homework answer. The answer is stored on the question
 * and progress is recomputed, then the reply's data string is parsed as a homework result. Only a
 * result with an exercise list ends the homework: it reports an event and opens the finish screen
 * with the result and the title.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.bean.homework.Choice;
import com.alvavan.xueba.bean.homework.HomeworkResult;
import com.alvavan.xueba.net.ResponseHandler2;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.ShareUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * 作业页面，提交作业答案回调
 */
public final class HomeworkSubmitCallback extends ResponseHandler2<HYSimpleData<String>> {

    final HomeworkChoiceActivity activity;
    final Choice choice;
    final String answer;

    HomeworkSubmitCallback(HomeworkChoiceActivity activity, Choice choice, String answer) {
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
    public void onSuccess(HYSimpleData<String> data1) {
        Choice choice = this.choice;
        choice.setAnswer(this.answer);
        HomeworkChoiceActivity.getComputedProgress(activity);
        HomeworkResult result = null;
        // Parse failures are swallowed, so a malformed reply is handled like a missing result and
        // the next question is shown.
        try {
            result = JSON.parseObject(data1.getData(), HomeworkResult.class);
        } catch (Exception e) {

        }
        if (result == null || result.getExe_list() == null) {
            HomeworkChoiceActivity.callShowQuestion(activity);
        } else {
            ShareUtils.reportEvent(activity, "完成作业次数");
            // The stamp is in seconds and is scaled to milliseconds, so 86400 becomes 86,400,000
            // ms. A homework not dated today gets a complete count of -1.
            if (!DateUtil.isToday(new Date(result.getHw_date_stamp() * 1000))) {
                result.setComplete_count(-1);
            }
            Intent intent = new Intent(activity, TaskFinishActivity.class);
            intent.putExtra("HomeworkResult", (Serializable) result);
            intent.putExtra("title", HomeworkChoiceActivity.getTitle(activity));
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
