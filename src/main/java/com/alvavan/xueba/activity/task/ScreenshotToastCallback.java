/*
 * Reports an event when a screenshot of the homework details finishes; the result string is not
 * used.
 */
package com.alvavan.xueba.activity.task;

import com.alvavan.xueba.util.ResultCallback;
import com.alvavan.xueba.util.ShareUtils;

class ScreenshotToastCallback implements ResultCallback {

    final TaskChoiceAnalyticalActivity activity;

    ScreenshotToastCallback(TaskChoiceAnalyticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        ShareUtils.reportEvent(this.activity, "作业详情截图");
    }

}
