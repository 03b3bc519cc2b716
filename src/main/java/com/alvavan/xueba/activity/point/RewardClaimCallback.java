/*
 * Handles the reply to one reward claim sent by CherishedActivity.showData. On success it shows
 * the server message, or a default text if there is none, then marks the record and redraws the
 * list. When the request ends it hides the loading overlay that showData displayed.
 */
package com.alvavan.xueba.activity.point;

import android.view.View;
import android.widget.LinearLayout;

import com.alvavan.xueba.bean.SimpleDataT;
import com.alvavan.xueba.bean.reward.RewardListList;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

/**
 * 打赏回调
 */
final class RewardClaimCallback extends ResponseHandler<SimpleDataT<String>> {
    final RewardListList reward;
    final CherishedActivity activity;

    RewardClaimCallback(CherishedActivity a, RewardListList r) {
        activity = a;
        reward = r;
    }

    @Override
    public void onSuccess(int i, Header[] headers, SimpleDataT<String> data) {
        ViewUtils.showToast(data.getMessage() != null ?
                data.getMessage() : "领取成功");
        // The claimed record gets coin status 10, and notifyDataSetChanged redraws the list with
        // the new status.
        reward.setCoin_status(10);
        CherishedActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        LinearLayout loadLayout = CherishedActivity.getLoadLayout(activity);
        if (loadLayout != null) loadLayout.setVisibility(View.GONE);
    }
}
