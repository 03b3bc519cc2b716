/*
 * Handles the reply to a report request from the analysis screen. The JSON reply's title and desc
 * fill a bottom dialog whose continue button leads to the report-marks screen, and the loading
 * dialog closes when the request finishes.
 */
package com.alvavan.xueba.activity.task;

import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ReportDialogCallback extends ResponseHandler<String> {

    final TaskChoiceAnalyticalActivity activity;

    ReportDialogCallback(TaskChoiceAnalyticalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String title = jsonObject.getString("title");
            String desc = jsonObject.getString("desc");

            // The dialog is built once and reused on later reports; only its content is replaced
            // each time.
            if (this.activity.mReportDialog == null) {
                // 初始化弹出框
                this.activity.mReportDialog = new BottomDialog(this.activity).setCancel().setPositiveUp(
                        "继续", new ContinueClickListener(this)
                );
                this.activity.mReportDialog.setCenter(false);
                this.activity.mReportDialog.setCancelable(true);
            }

            // 设置 弹出框内容 并显示
            this.activity.mReportDialog.showWithContent(title, desc);
        } catch (JSONException e) {
            // A reply that is not JSON, or that lacks either key, lands here and only shows a
            // network error toast.
            ViewUtils.showToast("网络异常");
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        this.activity.mDialog.dismiss();
    }
}
