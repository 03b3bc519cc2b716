/*
 * Tracks one loading view at a time and shows it only after a 500 ms delay through the shared
 * ShowViewTask. A short wait therefore never flashes the view. hide cancels the pending task and
 * hides the view.
 */
package com.alvavan.xueba.util;

import android.view.View;

/**
 * 等待图标显示工具
 */
public final class LoadingViewHelper {
    public static final LoadingViewHelper shared = new LoadingViewHelper();
    private static final ShowViewTask showTask = new ShowViewTask();
    private static View loadingView;

    private LoadingViewHelper() {
    }

    public static final void show(View view) {
        show(view, true);
    }

    public static final void show(View ll_load, boolean delayed) {
        // Hiding the previous view first means switching views never leaves two visible.
        View previous = loadingView;
        if (previous != null) {
            previous.setVisibility(View.GONE);
        }

        loadingView = ll_load;
        // With delayed false the view is only recorded; showDelayed must be called later for it to
        // appear.
        if (delayed) {
            showDelayed();
        }
    }

    public static final void showDelayed() {
        ViewUtils.postDelayed(500L, (Runnable) showTask);
    }

    public static final void hide() {
        ViewUtils.removeCallbacks((Runnable) showTask);
        View view = loadingView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public final View getLoadingView() {
        return loadingView;
    }
}
