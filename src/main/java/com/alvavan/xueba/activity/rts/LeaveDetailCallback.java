package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.activity.leave.LeaveDetailActivity;
import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.contract.ErrorView;

import org.apache.http.Header;

/**
 * Handles the leave detail request made from a course detail screen. It opens the leave detail
 * screen for a non-null result and shows a busy toast otherwise.
 */
public final class LeaveDetailCallback extends ResponseHandler<LeaveDetail> {
    final CourseDetailActivity activity;

    LeaveDetailCallback(CourseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // The activity is put into its empty state when the request begins.
        activity.showEmpty();
    }

    @Override
    public void onSuccess(int i, Header[] headers, LeaveDetail t) {
        if (t != null) {
            // The same activity is passed both as the starting screen and as the error view for
            // the leave detail screen.
            LeaveDetailActivity.Companion.start((BaseActivity) activity, (ErrorView) activity, t);
        } else {
            ViewUtils.showToast("服务器繁忙");
        }
    }
}
