/*
 * Shows the check-in points on the finish screen. Error code 126 is silent in both the error and
 * success paths. Otherwise the points from the reply replace the label with styled text, and bad
 * data shows the server's message or a fallback toast.
 */
package com.alvavan.xueba.activity.task;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.net.ResponseHandler2;
import com.alvavan.xueba.util.ViewUtils;

import java.util.HashMap;

class SignPointsCallback extends ResponseHandler2<HYSimpleData<HashMap<String, Object>>> {

    final TaskFinishActivity activity;

    SignPointsCallback(TaskFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        this.activity.mDialog.dismiss();
    }

    /**
     * 错误码为 126 时不显示错误信息
     */
    @Override
    public void showError(int statusCode, final String msg) {
        try {
            // The error body is parsed only to read its code; if parsing fails, the normal error
            // display still happens.
            HYSimpleData simple = JSON.parseObject(msg, HYSimpleData.class);
            if (simple.getErr_code() == 126) {
                return;
            }
        } catch (Exception e) {

        }
        super.showError(statusCode, msg);
    }

    @Override
    public void onSuccess(final HYSimpleData<HashMap<String, Object>> data1) {
        if (data1.getErr_code() != 126) {
            try {
                int points = Integer.parseInt(data1.getData().get("hw_punch_the_clock_point").toString());
                // Setting the flags to 0 clears every paint flag, such as strike-through, before
                // the new text is shown.
                this.activity.tv_sign_points.getPaint().setFlags(0);
                this.activity.tv_sign_points.setTextColor(ViewUtils.getColor(R.color.text_orange));
                this.activity.tv_sign_points.setText(Html.fromHtml("<font color=\"#494752\">打卡</font> +" + points));
            } catch (Exception e) {
                String msg = data1.getErr_msg();
                ViewUtils.showToast(TextUtils.isEmpty(msg) ? "数据异常" : msg);
            }
        }
    }
}
