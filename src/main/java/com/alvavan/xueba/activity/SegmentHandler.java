/*
 * Receives a newly created segment for CourseActivity, appends it to the activity's segment list
 * and opens the topic detail screen with the suggestion held by the activity's suggestion handler;
 * the loading dialog closes whenever the request ends.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class SegmentHandler extends ResponseHandler<LRSegmentEntity> {
    final CourseActivity activity;

    SegmentHandler(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, LRSegmentEntity data) {
        // The new segment joins the topic's list, which then opens with the suggestion.
        if (data != null) {
            activity.mSegments.add(data);
            // The cast expects mSuggestionEntityHandler to be a SuggestionHandler, whose
            // suggestion field holds the last suggestion reply it received.
            SuggestionHandler.openTopic(activity, ((SuggestionHandler) activity.mSuggestionEntityHandler).suggestion);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
