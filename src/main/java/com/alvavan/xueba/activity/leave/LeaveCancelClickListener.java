/*
 * Click handler in NoTimeActivity that closes the tip dialog and withdraws the leave application.
 * If the LeaveDetail holds an application id, it calls delayLeave and lets LeaveCancelCallback
 * finish the screen; without an id it finishes at once.
 */
package com.alvavan.xueba.activity.leave;

import android.view.View;

import com.alvavan.xueba.bean.leave.Leave;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.net.LeaveApiKt;

final class LeaveCancelClickListener implements View.OnClickListener {
    final NoTimeActivity activity;

    LeaveCancelClickListener(NoTimeActivity noTimeActivity) {
        this.activity = noTimeActivity;
    }

    @Override
    public final void onClick(View it) {
        String id;
        this.activity.getTipDialog().close();
        LeaveDetail leaveDetail = this.activity.getDetail();
        Leave leave = leaveDetail != null ? leaveDetail.getApply() : null;
        if (leave != null) {
            id = leave.getId();
        } else {
            id = null;
        }
        // A null detail, a null apply record and a null id all end here with the same RESULT_OK as
        // a server success.
        if (id == null) {
            this.activity.setResult(-1);
            this.activity.finish();
            return;
        }
        LeaveApiKt.delayLeave(this.activity, id, new LeaveCancelCallback(this));
    }
}
