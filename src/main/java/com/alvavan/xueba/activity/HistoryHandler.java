/*
 * Stores the fetched segments of a topic on CourseActivity and then asks it for the next topic; a
 * failed request only closes the dialog.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class HistoryHandler extends ResponseHandler<ArrayList<LRSegmentEntity>> {
    final CourseActivity activity;

    HistoryHandler(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<LRSegmentEntity> data) {
        // The topic's segments so far; what to study next is asked for after them.
        activity.mSegments = data == null ? new ArrayList<LRSegmentEntity>() : data;
        // mSegments is never left null here: a null answer is stored as an empty list before
        // loadNextTopic runs.
        activity.loadNextTopic();
    }

    @Override
    public void onFailure() {
        activity.mDialog.dismiss();
    }
}
