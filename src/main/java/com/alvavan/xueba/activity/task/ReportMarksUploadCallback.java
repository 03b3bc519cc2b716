/*
 * Second step of sending a report. Once the marked screenshot is uploaded and its URL returned,
 * the report is built from the current segment, the URL and the typed description. It is then sent
 * to the server, and the activity's data handler handles the reply.
 */
package com.alvavan.xueba.activity.task;

import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.bean.dme.ReportMarks;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class ReportMarksUploadCallback extends ResponseHandler<String> {

    final ReportMarksCommitActivity activity;

    ReportMarksUploadCallback(ReportMarksCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String screenshotUrl) {
        activity.mDialog.showTip("加载中...");
        ReportMarks reportMarks = new ReportMarks();
        reportMarks.setEid(activity.mSegmentEntity.getExercise().getId());
        reportMarks.setEtype(activity.mSegmentEntity.getEtype());
        reportMarks.setSegtype(activity.mSegmentEntity.getSegtype());
        reportMarks.setScreenShotUrl(screenshotUrl);
        reportMarks.setErrDesc(activity.et_describe.getEditableText().toString());
        // The dmeid is cast to int to build the URL, and the request handle is passed to the
        // dialog so that the dialog holds the running request.
        com.loopj.android.http.RequestHandle handle = HttpClientPool.getInstance().getJson(
                ApiUrls.getTsTeacherUrl((int) activity.mSegmentEntity.getDmeid()), reportMarks, activity.mDataHandler);
        activity.mDialog.setHandle(handle);
    }
}
