/*
 * Posted to the UI thread after the report mail is sent: shows a success toast and finishes the
 * reporting activity.
 */
package com.alvavan.xueba.util;

class ErrorReportSuccessTask implements Runnable {
    final ErrorReportTask task;

    ErrorReportSuccessTask(ErrorReportTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ViewUtils.showToast("提交成功！");
        task.activity.finish();
    }
}
