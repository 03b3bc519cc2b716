package com.selrevan.viewmodule;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public final class MyScrollView extends ScrollView {
    private ScrollWatcher scrollListener;
    /**
     * There are two independent callback slots. bind() takes the second, leaving the first free
     * for other callers. Each setter replaces the earlier callback.
     */
    private a.d.a.d_2<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, a.l> firstScrollListener;
    private a.d.a.d_2<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, a.l> secondScrollListener;

    public MyScrollView(Context context) {
        super(context);
        a.d.b.j.b(context, "context");
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a.d.b.j.b(context, "context");
        a.d.b.j.b(attrs, "attrs");
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a.d.b.j.b(context, "context");
        a.d.b.j.b(attrs, "attrs");
    }

    /**
     * The four-argument superclass constructor exists only from API 21.
     */
    @TargetApi(21)
    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        a.d.b.j.b(context, "context");
        a.d.b.j.b(attrs, "attrs");
    }

    public final void setFirstScrollListener(a.d.a.d_2<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, a.l> l) {
        a.d.b.j.b(l, "l");
        this.firstScrollListener = l;
    }

    public final void setSecondScrollListener(a.d.a.d_2<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, a.l> l) {
        a.d.b.j.b(l, "l");
        this.secondScrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Notifications follow the superclass update, always in the order scrollListener, first,
        // second.
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollWatcher watcher = this.scrollListener;
        if (watcher != null) {
            watcher.onScrollChanged(this, l, t, oldl, oldt);
        }

        a.d.a.d_2<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, a.l> callback = this.firstScrollListener;
        if (callback != null) {
            // Receives the new offsets followed by the previous offsets.
            a.l firstResult = callback.a(this, l, t, oldl, oldt);
        }

        callback = this.secondScrollListener;
        if (callback != null) {
            a.l secondResult = callback.a(this, l, t, oldl, oldt);
        }
    }
}
