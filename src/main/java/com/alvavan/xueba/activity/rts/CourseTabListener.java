/*
 * Switches the courses screen between the completed and pending tabs. For the checked tab, it
 * shows the list only when that tab's cached courses are not empty, sets the tip views, puts a new
 * adapter over that tab's list and records which tab is showing. It then asks the presenter for
 * the first page when needed. Ids other than the two tabs do nothing.
 */
package com.alvavan.xueba.activity.rts;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.CoursesAdapter;
import com.alvavan.xueba.view.PaginationListView;

import kotlin.jvm.internal.Intrinsics;

final class CourseTabListener implements RadioGroup.OnCheckedChangeListener {
    final CoursesActivity activity;

    CourseTabListener(CoursesActivity coursesActivity) {
        this.activity = coursesActivity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // 0 is View.VISIBLE; it becomes 8 (View.GONE) when the tab's list is empty, so an empty
        // tab hides the list.
        int i2 = 0;
        PaginationListView listView;
        View tipView;
        TextView tipTextView;
        switch (i) {
            case R.id.rb_done:
                listView = CoursesActivity.getListView(this.activity);
                if (listView == null) {
                    Intrinsics.throwNpe();
                }
                if (CoursesActivity.getDoneCourses(this.activity).isEmpty()) {
                    i2 = 8;
                }
                listView.setVisibility(i2);
                tipView = CoursesActivity.getTipView(this.activity);
                if (tipView == null) {
                    Intrinsics.throwNpe();
                }
                // On the completed tab both tip views are hidden, while the pending branch lets
                // updateTipView decide the tip view.
                tipView.setVisibility(View.GONE);
                tipTextView = CoursesActivity.getTipTextView(this.activity);
                if (tipTextView == null) {
                    Intrinsics.throwNpe();
                }
                tipTextView.setVisibility(View.GONE);
                // A new adapter is built on every switch, over the list the activity keeps for
                // this tab.
                CoursesActivity.getListView(this.activity).setAdapter(new CoursesAdapter(this.activity, CoursesActivity.getDoneCourses(this.activity)));
                CoursesActivity.setShowingWill(this.activity, false);
                // load the first page when nothing is cached or the tab was selected from code
                if (CoursesActivity.getDoneCourses(this.activity).size() != 0 && radioGroup != null) {
                    return;
                }
                if (CoursesActivity.getPresenter(this.activity) == null) {
                    Intrinsics.throwNpe();
                }
                // Offset 0 requests the first page. With 5 cached done courses and a non-null
                // group, the early return above skips this fetch.
                CoursesActivity.getPresenter(this.activity).loadCompleted(0);
                return;
            case R.id.rb_will:
                listView = CoursesActivity.getListView(this.activity);
                if (listView == null) {
                    Intrinsics.throwNpe();
                }
                if (CoursesActivity.getWillCourses(this.activity).isEmpty()) {
                    i2 = 8;
                }
                listView.setVisibility(i2);
                // updateTipView sets the tip view for the pending tab instead of hiding it
                // outright.
                CoursesActivity.updateTipView(this.activity);
                tipTextView = CoursesActivity.getTipTextView(this.activity);
                if (tipTextView == null) {
                    Intrinsics.throwNpe();
                }
                tipTextView.setVisibility(View.GONE);
                CoursesActivity.getListView(this.activity).setAdapter(new CoursesAdapter(this.activity, CoursesActivity.getWillCourses(this.activity)));
                CoursesActivity.setShowingWill(this.activity, true);
                // Same rule as the completed tab: fetch when the pending cache is empty or when
                // called with a null group.
                if (CoursesActivity.getWillCourses(this.activity).size() != 0 && radioGroup != null) {
                    return;
                }
                if (CoursesActivity.getPresenter(this.activity) == null) {
                    Intrinsics.throwNpe();
                }
                CoursesActivity.getPresenter(this.activity).loadPending(0);
                return;
            default:
                return;
        }
    }
}
