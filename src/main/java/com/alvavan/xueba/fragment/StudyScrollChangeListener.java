package com.alvavan.xueba.fragment;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StudyScrollChangeListener extends Lambda implements Function5 {
    final MainStudyFragment fragment;

    StudyScrollChangeListener(MainStudyFragment fragment) {
        super(5);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object view, Object scrollX, Object scrollY, Object oldScrollX, Object oldScrollY) {
        onScrollChange((View) view, ((Number) scrollX).intValue(), ((Number) scrollY).intValue(), ((Number) oldScrollX).intValue(), ((Number) oldScrollY).intValue());
        return Unit.INSTANCE;
    }

    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
        MainStudyFragment.invokeUpdateTitleAlpha(this.fragment);
    }
}
