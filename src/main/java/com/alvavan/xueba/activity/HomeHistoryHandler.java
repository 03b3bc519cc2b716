/*
 * Stores the home screen topic's fetched segments on HomeActivity and then asks it for a
 * suggestion; a failed request only closes the dialog.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class HomeHistoryHandler extends ResponseHandler<ArrayList<LRSegmentEntity>> {
    final HomeActivity activity;

    HomeHistoryHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<LRSegmentEntity> data) {
        // The topic's segments so far; what to study next is asked for after them.
        activity.mSegments = data == null ? new ArrayList<LRSegmentEntity>() : data;
        // A null answer is already an empty list here, so HomeSuggestionHandler's isEmpty check on
        // mSegments never meets null.
        activity.loadSuggestion();
    }

    @Override
    public void onFailure() {
        activity.mDialog.dismiss();
    }
}
