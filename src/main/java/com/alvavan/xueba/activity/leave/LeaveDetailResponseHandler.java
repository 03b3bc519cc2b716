/*
 * Response handler that, on success, stores the received LeaveDetail in LeaveDetailActivity's
 * intent under the LeaveDetail key and reruns onContentReady with no saved state, so the screen
 * rebuilds from the updated intent.
 */
package com.alvavan.xueba.activity.leave;

import android.os.Bundle;

import com.alvavan.xueba.bean.leave.LeaveDetail;
import com.alvavan.xueba.net.ResponseHandler;

import java.io.Serializable;

import org.apache.http.Header;

public final class LeaveDetailResponseHandler extends ResponseHandler<LeaveDetail> {
    final LeaveDetailActivity activity;

    LeaveDetailResponseHandler(LeaveDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LeaveDetail responseBody) {
        this.activity.getIntent().putExtra("LeaveDetail", (Serializable) responseBody);
        this.activity.onContentReady((Bundle) null);
    }
}
