/*
 * Callback for a loaded page of courses. The enabled flag chooses between the all-courses and the
 * purchased-courses view, and position == 0 is passed as the first-page flag. The page size then
 * decides whether more loading stays enabled.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.bean.rts.Courses;
import com.alvavan.xueba.view.LoadState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class CoursesStateUpdater extends Lambda<Unit> implements Function1<Courses, Unit> {
    final boolean enabled;
    final ListPresenter owner;
    final int position;

    CoursesStateUpdater(ListPresenter owner, boolean enabled, int position) {
        super(1);
        this.owner = owner;
        this.enabled = enabled;
        this.position = position;
    }

    @Override
    public Unit invoke(Courses courses) {
        onCoursesLoaded((Courses) courses);
        return Unit.INSTANCE;
    }

    // A page with fewer than 6 entries means there is nothing more to load.
    public final void onCoursesLoaded(Courses courses) {
        Intrinsics.checkParameterIsNotNull(courses, "it");
        if (enabled)
            ListPresenter.COMPANION.getView(owner).showCourses(position == 0, courses);
        else
            ListPresenter.COMPANION.getView(owner).showPurchasedCourses(position == 0, courses);
        // A null content array counts as a short page, so loading is disabled; 5 entries disables
        // it and exactly 6 keeps it enabled.
        if (courses.getContent() == null || courses.getContent().length < 6)
            ListPresenter.COMPANION.getView(owner).showList(enabled, LoadState.disable);
        else
            ListPresenter.COMPANION.getView(owner).showList(enabled, LoadState.enable);
    }
}
