/*
 * Caches each unit's detail reply for CourseActivity under the unit id, together with a
 * TopicAdapter over its topics, and asks the activity to show it only when the reply is for the
 * unit currently selected; replies for other units just fill the cache.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.adapter.TopicAdapter;
import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.bean.UnitDetailEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class UnitDetailHandler extends ResponseHandler<UnitDetailEntity> {
    final CourseActivity activity;

    UnitDetailHandler(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, UnitDetailEntity data) {
        // The detail and its topic list are cached by unit id; the current unit is then shown
        // from the cache.
        int unitId = data.getId();
        // A null topic list becomes an empty one, so the adapter is never built over null.
        ArrayList<TopicEntity> topics = data.getTopics() == null ? new ArrayList<TopicEntity>() : data.getTopics();
        activity.unitDetailCache.put(unitId, data);
        activity.unitAdapterCache.put(unitId, new TopicAdapter(activity, topics));
        // A reply that arrives after the user has picked another unit is cached but not shown, so
        // a late answer cannot replace the current unit.
        if (unitId == activity.currentUnitId) {
            activity.loadUnitDetail(unitId);
        }
    }

    @Override
    public void onFinish() {
        activity.mDialog.dismiss();
    }
}
