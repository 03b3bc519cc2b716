/*
 * ScrollView that passes each scroll change to up to three callbacks: a ScrollWatcher and two
 * Kotlin five-argument functions, called in that order. ScrollViewBindingKt.bind uses the second
 * function slot to mirror another MyScrollView, leaving the first slot to callers. Constructors
 * and setters use Kotlin Intrinsics checks that throw on a null context, attrs or listener.
 */
package com.selrevan.viewmodule;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;

public final class MyScrollView extends ScrollView {
    private ScrollWatcher scrollListener;
    private Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> firstScrollListener;
    /**
     * Called last on every change; bind stores the mirroring function here.
     */
    private Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> secondScrollListener;

    public MyScrollView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Null attrs throws, so these constructors need a real AttributeSet such as one from
        // layout inflation.
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    /**
     * The four-argument super constructor exists only from API 21, so this one must not run on
     * older devices.
     */
    @TargetApi(21)
    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public final void setFirstScrollListener(Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> l) {
        Intrinsics.checkParameterIsNotNull(l, "l");
        this.firstScrollListener = l;
    }

    public final void setSecondScrollListener(Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> l) {
        // Null is rejected, so the slot can be swapped for another function but never emptied
        // through this setter.
        Intrinsics.checkParameterIsNotNull(l, "l");
        this.secondScrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Calling super first means the callbacks read the view's updated offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        // Each non-null callback receives this view and the new and old offsets.
        ScrollWatcher watcher = this.scrollListener;
        if (watcher != null) {
            watcher.onScrollChanged(this, l, t, oldl, oldt);
        }

        Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> callback = this.firstScrollListener;
        if (callback != null) {
            Unit firstResult = callback.invoke(this, l, t, oldl, oldt);
        }

        callback = this.secondScrollListener;
        if (callback != null) {
            Unit secondResult = callback.invoke(this, l, t, oldl, oldt);
        }
    }
}
