/*
 * Handles the reward claim request. On success it stores the points on the activity, broadcasts
 * them with message code 202, and shows a reward dialog. On failure or network error it broadcasts
 * an all-zero result under the same code. The loading panel is hidden when the request ends either
 * way.
 */
package com.alvavan.xueba.activity.rts;

import android.view.View;

import com.alvavan.xueba.bean.rts.PointsResp;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.rts.AgoraManager;
import com.alvavan.xueba.dialog.RtsRewardDialog;
import com.alvavan.xueba.util.LogUtil;

import org.apache.http.Header;

class PointsCallback extends ResponseHandler<PointsResp> {
    final RTSActivity activity;

    PointsCallback(RTSActivity activity) {
        this.activity = activity;
    }

    private void resetPoints() {
        // Zero values under code 202 let the receiving side see a failed claim as a zero reward.
        AgoraManager.getInstance().sendMessage(202,
                new PointsResp(0F, 0F, 0F, 0));
    }

    @Override
    public void onSuccess(int i, Header[] headers, PointsResp response) {
        // The response is kept on the activity before it is broadcast and shown.
        activity.mPointsResp = response;
        LogUtil.writeLog("领取礼包成功 " + response.toString());
        AgoraManager.getInstance().sendMessage(202, response);
        new RtsRewardDialog(activity).bindPoints(response).show();
    }

    @Override
    public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        LogUtil.writeLog("领取礼包失败 " + responseString);
        // The parent's failure handling runs before the zero result is sent. The same order holds
        // for onError.
        super.onFailure(i, headers, responseString, throwable);
        resetPoints();
    }

    @Override
    public void onError(Throwable error) {
        LogUtil.writeLog("领取礼包网络失败");
        super.onError(error);
        resetPoints();
    }

    @Override
    public void onFinish() {
        activity.ll_load.setVisibility(View.GONE);
    }
}
