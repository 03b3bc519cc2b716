/*
 * Five-argument Kotlin function that copies a reported scroll position onto the
 * MyHorizontalScrollView it holds, ignoring the source view and the old offsets.
 */
package com.selrevan.viewmodule;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

final class HorizontalScrollBackward extends Lambda implements Function5 {
    final MyHorizontalScrollView scrollView;
    HorizontalScrollBackward(MyHorizontalScrollView view) {
        super(5);
        this.scrollView = view;
    }

    @Override
    public Object invoke(Object view, Object l, Object t, Object oldl, Object oldt) {
        // Each argument is cast to Number and unboxed to int; any other type throws
        // ClassCastException.
        this.a((View)view, ((Number)l).intValue(), ((Number)t).intValue(), ((Number)oldl).intValue(), ((Number)oldt).intValue());
        return Unit.INSTANCE;
    }

    public final void a(View view, int l, int t, int oldl, int oldt) {
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
        // scrollTo fires no scroll change when the target is already at that position, which stops
        // two bound views bouncing the scroll back and forth.
        this.scrollView.scrollTo(l, t);
    }
}
