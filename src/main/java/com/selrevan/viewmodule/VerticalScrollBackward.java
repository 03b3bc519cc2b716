/*
 * Five-argument Kotlin function that moves the MyScrollView it holds to the position another view
 * reports, ignoring the source view and old offsets.
 */
package com.selrevan.viewmodule;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.internal.Lambda;

final class VerticalScrollBackward extends Lambda implements Function5 {
    final MyScrollView scrollView;

    VerticalScrollBackward(MyScrollView view) {
        super(5);
        this.scrollView = view;
    }

    @Override
    public Object invoke(Object view, Object x, Object y, Object oldX, Object oldY) {
        // Each argument is cast to Number and unboxed; a non-Number argument throws
        // ClassCastException.
        this.a((View)view, ((java.lang.Number)x).intValue(), ((java.lang.Number)y).intValue(), ((java.lang.Number)oldX).intValue(), ((java.lang.Number)oldY).intValue());
        return Unit.INSTANCE;
    }
    public final void a(View view, int x, int y, int oldX, int oldY) {
        Intrinsics.checkParameterIsNotNull(view, "<anonymous parameter 0>");
        // No scroll change fires when the target is already at that position, so two bound views
        // stop after one echo.
        this.scrollView.scrollTo(x, y);
    }
}
