/*
 * Drives the center screen's progress arc from the user's course list, scanning it in list order
 * and stopping at the first match.
 */
package com.alvavan.xueba.activity;

import com.alvavan.xueba.bean.CourseEntity;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

class CourseListHandler extends ResponseHandler<ArrayList<CourseEntity>> {
    final CenterActivity activity;

    CourseListHandler(CenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, ArrayList<CourseEntity> data) {
        // The arc shows the learning progress (0 to 100) of the first course that has been started.
        if (data != null) {
            for (CourseEntity course : data) {
                if (course.getLearning() != null && course.getLearning().getLearningProgress() != null) {
                    activity.learnProgress.animateTo(course.getLearning().getLearningProgress(), true);
                    // Returning here keeps later courses from overriding the arc; a null list, or
                    // one where no course has progress, leaves the arc untouched.
                    return;
                }
            }
        }
    }
}
