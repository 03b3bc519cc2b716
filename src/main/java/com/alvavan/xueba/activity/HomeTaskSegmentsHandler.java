/*
 * Resumes a task by opening the last of its fetched segments through
 * HomeTaskSegmentHandler.openTask. A null or empty list opens nothing, and the dialog closes on
 * finish.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.task.LRTaskSegmentEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class HomeTaskSegmentsHandler extends ResponseHandler<ArrayList<LRTaskSegmentEntity>> {
    final HomeActivity activity;

    HomeTaskSegmentsHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<LRTaskSegmentEntity> data) {
        // A task already under way goes on at its latest segment.
        if (data != null && !data.isEmpty()) {
            // The last element counts as the latest, so the server's ordering decides which
            // segment is resumed.
            HomeTaskSegmentHandler.openTask(activity, data.get(data.size() - 1));
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
