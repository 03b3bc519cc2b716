/*
 * On each global layout pass, lays the title out again through TitleLayoutAction, but only while
 * the given view's top is exactly 0.
 */
package com.alvavan.xueba.fragment;

import android.view.View;
import android.view.ViewTreeObserver;

public final class TopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final View view;
    final ViewTreeObserver observer;
    final TitleLayoutAction callback;

    public TopLayoutListener(View view, ViewTreeObserver observer, TitleLayoutAction callback) {
        this.view = view;
        this.observer = observer;
        this.callback = callback;
    }

    @Override
    public void onGlobalLayout() {

        if (this.view.getTop() == 0) {
            this.callback.layoutTitle();
        }
    }
}
