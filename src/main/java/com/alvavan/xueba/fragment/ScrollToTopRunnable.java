/*
 * Scrolls MainStudyFragment's scroll view back to the top, then recomputes the title alpha so it
 * matches the new position; the scroll view must be non-null.
 */
package com.alvavan.xueba.fragment;

import com.selrevan.viewmodule.MyScrollView;

import kotlin.jvm.internal.Intrinsics;

final class ScrollToTopRunnable implements Runnable {
    final MainStudyFragment fragment;

    ScrollToTopRunnable(MainStudyFragment fragment) {
        this.fragment = fragment;
    }

    public final void run() {
        MyScrollView scrollView = MainStudyFragment.getScrollView(this.fragment);
        if (scrollView == null) {
            Intrinsics.throwNpe();
        }
        scrollView.scrollTo(0, 0);
        MainStudyFragment.invokeUpdateTitleAlpha(this.fragment);
    }
}
