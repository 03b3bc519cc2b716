/*
 * Receives the course list for HomeFragment's continue action. It picks the first course whose
 * learning record has both a last unit and a last topic, stores that unit in mUnitId and loads the
 * topic. If no course qualifies, or the request fails, the loading state is hidden here.
 */
package com.alvavan.xueba.fragment;

import com.alvavan.xueba.bean.CourseEntity;
import com.alvavan.xueba.bean.LRCourseEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class HomeCourseHandler extends ResponseHandler<ArrayList<CourseEntity>> {
    final HomeFragment fragment;

    HomeCourseHandler(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<CourseEntity> data) {
        // "Continue" goes back to the last topic of the first course that has one.
        if (data != null) {
            for (CourseEntity course : data) {
                LRCourseEntity learning = course.getLearning();
                if (learning != null && learning.getLastUnitId() != null && learning.getLastTopicId() != null) {
                    fragment.mUnitId = learning.getLastUnitId();
                    HomeFragment.loadTopic(fragment, learning.getLastTopicId());
                    // Returning skips hideLoading, which leaves the loading state to the topic
                    // load.
                    return;
                }
            }
        }
        HomeFragment.hideLoading(fragment);
    }

    @Override
    public void onFailure() {
        HomeFragment.hideLoading(fragment);
    }
}
