/*
 * Handles a leave-detail request. On success the detail screen opens with the returned data, and
 * onFinish dismisses the list's progress dialog.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.activity.leave.LeaveDetailActivity;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class LeaveDetailHandler extends ResponseHandler<LeaveDetail> {

    final JustListActivity activity;

    LeaveDetailHandler(JustListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LeaveDetail data) {
        LeaveDetailActivity.start(this.activity, this.activity, data);
    }

    @Override
    public void onFinish() {
        this.activity.mDialog.dismiss();
    }
}
