/*
 * Pagination callback for the courses list. When the list asks for more, it requests the next page
 * for whichever tab is checked, passing the number of courses already held for that tab as the
 * offset, so the new page starts after the loaded ones.
 */
package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.R;
import com.alvavan.xueba.view.ListLoadListener;

import kotlin.jvm.internal.Intrinsics;

final class CourseCountListener implements ListLoadListener {
    final CoursesActivity activity;

    CourseCountListener(CoursesActivity coursesActivity) {
        this.activity = coursesActivity;
    }

    @Override
    public final void onLoad() {
        // load the next page of the currently selected tab
        if (CoursesActivity.getRadioGroup(this.activity).getCheckedRadioButtonId() == R.id.rb_will) {
            if (CoursesActivity.getPresenter(this.activity) == null) {
                Intrinsics.throwNpe();
            }
            // With 20 pending courses held, this calls loadPending(20).
            CoursesActivity.getPresenter(this.activity).loadPending(CoursesActivity.getWillCourses(this.activity).size());
            return;
        }
        // Any checked id other than rb_will, including no selection, is treated as the completed
        // tab.
        if (CoursesActivity.getPresenter(this.activity) == null) {
            Intrinsics.throwNpe();
        }
        CoursesActivity.getPresenter(this.activity).loadCompleted(CoursesActivity.getDoneCourses(this.activity).size());
    }
}
