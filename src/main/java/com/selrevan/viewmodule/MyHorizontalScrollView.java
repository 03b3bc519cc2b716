package com.selrevan.viewmodule;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Description: HorizontalScrollView
 */
public final class MyHorizontalScrollView extends HorizontalScrollView {

    private ScrollListener scrollListener;
    /**
     * There are two independent callback slots. bind() takes the second, leaving the first free
     * for other callers. Setting a slot replaces its previous callback.
     */
    private a.d.a.d_2<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, a.l> firstScrollListener;
    private a.d.a.d_2<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, a.l> secondScrollListener;

    public MyHorizontalScrollView(Context context) {
        super(context);
        a.d.b.j.b(context, "context");
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        a.d.b.j.b(context, "context");
        a.d.b.j.b(attrs, "attrs");
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        a.d.b.j.b(context, "context");
        a.d.b.j.b(attrs, "attrs");
    }

    /**
     * The four-argument superclass constructor exists only from API 21.
     */
    @TargetApi(21)
    public MyHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Callbacks run after the superclass update, in a fixed order: scrollListener, then first,
        // then second.
        super.onScrollChanged(l, t, oldl, oldt);
        ScrollListener listener = this.scrollListener;
        if (listener != null) {
            listener.onScrollChanged(this, l, t, oldl, oldt);
        }

        a.d.a.d_2<? super View, ? super Integer, ? super Integer, ? super Integer, ? super Integer, a.l> callback = this.firstScrollListener;
        if(callback != null){
            // l and t are the new offsets, and oldl and oldt the previous ones.
            callback.a(this, l, t, oldl, oldt);
        }

        callback = this.secondScrollListener;
        if(callback!=null){
            callback.a(this, l, t, oldl, oldt);
        }
    }

}
