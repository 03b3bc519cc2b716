package com.alvavan.xueba.activity;

import android.content.Intent;

import com.alvavan.xueba.activity.course.TopicDetailActivity;
import com.alvavan.xueba.bean.SuggestionEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class HomeSuggestionHandler extends ResponseHandler<SuggestionEntity> {
    final HomeActivity activity;

    SuggestionEntity suggestion;

    HomeSuggestionHandler(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens the topic with its segments and the suggestion; the result comes back under request
     * code 1.
     */
    static void openTopic(HomeActivity activity, SuggestionEntity suggestion) {
        Intent intent = new Intent(activity, TopicDetailActivity.class);
        intent.putExtra("topic", activity.mTopicEntity);
        intent.putExtra("segments", activity.mSegments);
        intent.putExtra("suggestion", suggestion);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, SuggestionEntity data) {
        // A topic not yet started first gets a segment of the suggested type.
        suggestion = data;
        if (activity.mSegments.isEmpty()) {
            activity.createSegment(data == null ? 0 : data.getSegmentType());
        } else {
            activity.mDialog.dismiss();
            openTopic(activity, data);
        }
    }

    @Override
    public void onFailure() {
        activity.mDialog.dismiss();
    }
}
