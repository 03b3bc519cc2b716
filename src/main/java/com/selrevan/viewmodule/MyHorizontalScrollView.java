/*
 * HorizontalScrollView that passes each scroll change to up to three callbacks: a ScrollListener
 * and two Kotlin five-argument functions, in that order. HorizontalScrollBindingKt.bind fills the
 * second function slot to mirror another view, so the first slot stays free for callers.
 * Constructors and setters use Kotlin Intrinsics checks, throwing on a null context, attrs or
 * listener.
 */
package com.selrevan.viewmodule;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import kotlin.Unit;
import kotlin.jvm.functions.Function5;

/**
 * Description: HorizontalScrollView
 */
public final class MyHorizontalScrollView extends HorizontalScrollView {

    private ScrollListener scrollListener;
    private Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> firstScrollListener;
    /**
     * Called last on each change; bind stores the mirroring function here.
     */
    private Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> secondScrollListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Passing null attrs throws, so the attribute constructors need a real AttributeSet, as
        // from layout inflation.
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    /**
     * The four-argument super constructor exists only from API 21, so this constructor must not
     * run on older devices.
     */
    @TargetApi(21)
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
    }

    public final void setFirstScrollListener(Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> l) {
        // A null listener throws, so through these setters a listener can be replaced but not
        // cleared.
        Intrinsics.checkParameterIsNotNull(l, "l");
        this.firstScrollListener = l;
    }

    public final void setSecondScrollListener(Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> l) {
        Intrinsics.checkParameterIsNotNull(l, "l");
        this.secondScrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first so the callbacks see the view's updated scroll offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        // Each callback gets this view plus the new and old offsets, and a null slot is skipped.
        ScrollListener listener = this.scrollListener;
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }

        Function5<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, Unit> callback = this.firstScrollListener;
        if(callback != null){
            callback.invoke(this, l, t, oldl, oldt);
        }

        callback = this.secondScrollListener;
        if(callback!=null){
            callback.invoke(this, l, t, oldl, oldt);
        }
    }

}
