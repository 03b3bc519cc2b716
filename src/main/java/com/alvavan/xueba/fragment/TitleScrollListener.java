/*
 * Five-argument callback that takes a view and four ints. It requires only that the view is
 * non-null, ignores the ints, and lays the title out again through the shared TitleLayoutAction on
 * every call.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

final class TitleScrollListener extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function5<View, Integer, Integer, Integer, Integer, kotlin.Unit> {

    final TitleLayoutAction titleAction;

    TitleScrollListener(TitleLayoutAction titleLayoutAction) {
        super(5);
        this.titleAction = titleLayoutAction;
    }

    @Override
    public final kotlin.Unit invoke(View obj, Integer obj2, Integer obj3, Integer obj4, Integer obj5) {
        layoutChanged(obj, obj2, obj3, obj4, obj5);
        return kotlin.Unit.INSTANCE;
    }

    public final void layoutChanged(View view, int numorvar, int i2, int i3, int i4) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
        titleAction.layoutTitle();
    }
}
