/*
 * MainStudyFragment's form of the scroll adapter: any scroll change recomputes the title alpha,
 * whatever positions are passed.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StudyScrollChangeListener extends Lambda<Unit> implements Function5<View, Integer, Integer, Integer, Integer, Unit> {
    final MainStudyFragment fragment;

    StudyScrollChangeListener(MainStudyFragment fragment) {
        super(5);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(View view, Integer scrollX, Integer scrollY, Integer oldScrollX, Integer oldScrollY) {
        // Unboxing the Integer arguments means each must be non-null.
        onScrollChange(view, scrollX, scrollY, oldScrollX, oldScrollY);
        return Unit.INSTANCE;
    }

    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // A null view throws here even though the view is not otherwise used.
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
        MainStudyFragment.invokeUpdateTitleAlpha(this.fragment);
    }
}
