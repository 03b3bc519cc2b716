/*
 * Forwards a click to the LeaveViewHolder's callback view with the Leave attached to the view.
 */
package com.alvavan.xueba.adapter;

import android.view.View;

import com.alvavan.xueba.bean.leave.Leave;

final class LeaveClickListener implements View.OnClickListener {

    final LeaveViewHolder presenter;

    LeaveClickListener(LeaveViewHolder presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        // Reads the view's default tag, not a keyed one, which must be a Leave.
        presenter.getCallbackView().showData((Leave) v.getTag());
    }
}
