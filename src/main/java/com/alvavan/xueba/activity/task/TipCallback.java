/*
 * Opens the tip screen with the text the server returned and flag 13, launched from the review
 * activity.
 */
package com.alvavan.xueba.activity.task;

import android.content.Intent;

import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.bean.HYSimpleData;
import com.alvavan.xueba.net.ResponseHandler2;

public final class TipCallback extends ResponseHandler2<HYSimpleData<String>> {

    final TaskReviewActivity reviewActivity;
    final TaskReviewActivity context;

    /**
     * Both fields hold a review activity; one starts the screen and the other is the intent's
     * context.
     */
    TipCallback(TaskReviewActivity reviewActivity, TaskReviewActivity context) {
        this.reviewActivity = reviewActivity;
        this.context = context;
    }

    @Override
    public void onSuccess(HYSimpleData<String> data1) {
        reviewActivity.startActivity(new Intent(context, TipActivity.class)
                .putExtra("content", data1.getData())
                .putExtra("flag", 13));
    }
}
