/*
 * Shares the invitation returned by the server from the finish screen.
 */
package com.alvavan.xueba.activity.task;

import com.alvavan.xueba.bean.InvitInfo;
import com.alvavan.xueba.bean.SimpleDataT;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ShareUtils;

import org.apache.http.Header;

class InviteCallback extends ResponseHandler<SimpleDataT<InvitInfo>> {

    final TaskFinishActivity activity;

    InviteCallback(TaskFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleDataT<InvitInfo> invite) {
        ShareUtils.shareInvite(activity, false, invite.getData());
    }

    /**
     * The loading dialog is closed in onFinish rather than onStart, so it stays up for the whole
     * request.
     */
    @Override
    public void onFinish() {
        this.activity.mDialog.dismiss();
    }
}
