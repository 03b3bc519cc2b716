/*
 * Receives a newly created segment for the home screen's topic, appends it to mSegments and opens
 * the topic with the suggestion last received.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class HomeCreateSegmentHandler extends ResponseHandler<LRSegmentEntity> {
    final HomeActivity activity;

    HomeCreateSegmentHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LRSegmentEntity data) {
        // The new segment joins the topic's list, which then opens with the suggestion.
        if (data != null) {
            activity.mSegments.add(data);
            // The cast requires mSuggestionEntityHandler to be a HomeSuggestionHandler; its
            // suggestion is null when that reply was empty.
            HomeSuggestionHandler.openTopic(activity, ((HomeSuggestionHandler) activity.mSuggestionEntityHandler).suggestion);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
