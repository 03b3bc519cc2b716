/*
 * Callbacks a screen implements to receive course lists, purchased courses, list load state and
 * data status.
 */
package com.alvavan.xueba.contract;

import com.alvavan.xueba.bean.rts.Courses;
import com.alvavan.xueba.view.LoadState;

public interface CoursesView extends ErrorView {
    void showCourses(boolean isRefresh, Courses courses);

    void showPurchasedCourses(boolean isRefresh, Courses data);

    void showList(boolean isRefresh, LoadState loadState);

    void setStatus(boolean hasData, int mLoadState);
}
