/*
 * Hides the loading state and hands the topic it received to the activity as event 3; a null or
 * failed reply only hides the loading state.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

class HomeTopicHandler extends ResponseHandler<TopicEntity> {
    final HomeFragment fragment;

    HomeTopicHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, TopicEntity data) {
        // The screen loads the topic (message 3), so the topic's unit comes along.
        HomeFragment.hideLoading(fragment);
        if (data != null) {
            // A unit id of 0 is taken as unset and filled from mUnitId, the unit the home page
            // chose.
            if (data.getUnitid() == 0) {
                data.setUnitid(fragment.mUnitId);
            }
            fragment.activity.onFragmentEvent(data, 3);
        }
    }

    @Override
    public void onFailure() {
        HomeFragment.hideLoading(fragment);
    }
}
