/*
 * Receives the reward-claim response for MessageDetailActivity. Code 0 plays the reward animation
 * with experience parsed from the detail text, and any other code toasts the detail. Request
 * failures re-enable the claim button before the base handling runs, and onFinish dismisses the
 * activity's loading dialog.
 */
package com.alvavan.xueba.activity.social;

import android.content.Context;

import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.RewardBarrageView;
import com.alvavan.xueba.util.ViewUtils;

import org.apache.http.Header;

class MessageDetailHandler extends ResponseHandler<SimpleData> {
    final MessageDetailActivity activity;

    MessageDetailHandler(MessageDetailActivity act, Context context) {
        super(context);
        this.activity = act;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SimpleData responseBody) {
        switch (responseBody.getCode()) {
            case 0:
                int exp;
                try {
                    // A null or non-numeric detail falls back to 0, so the reward view still
                    // appears, showing zero experience.
                    exp = Integer.valueOf(responseBody.getDetail());
                } catch (Exception e) {
                    exp = 0;
                }
                RewardBarrageView.showReward(activity, 0, exp);
                break;
            default:
                ViewUtils.showToast(responseBody.getDetail());
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
        activity.updateButton(true);
        super.onFailure(statusCode, headers, responseBody, error);
    }

    @Override
    public void onFailure(Throwable error) {
        activity.updateButton(true);
        super.onFailure(error);
    }

    @Override
    public void onFinish() {
        // Relies on claimReward having created mDialog before it sent the request that leads here.
        activity.mDialog.dismiss();
    }
}
