/*
 * After the marked report is committed, shows the server's message, opens the analysis screen and
 * closes this one. The loading dialog closes when the request finishes.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class ReportMarksCommitCallback extends ResponseHandler<SimpleData> {

    final ReportMarksCommitActivity activity;

    ReportMarksCommitCallback(ReportMarksCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData simpleData) {
        ViewUtils.showToast(simpleData.getMsg());
        // The intent carries no extras, so no segments or title are passed.
        this.activity.startActivity(new Intent(this.activity, TaskChoiceAnalyticalActivity.class));
        this.activity.finish();
    }

    @Override
    public void onFinish() {
        this.activity.mDialog.dismiss();
    }
}
