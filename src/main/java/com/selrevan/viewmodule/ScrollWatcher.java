package com.selrevan.viewmodule;

import android.view.View;

public interface ScrollWatcher {
    /**
     * x and y are the new scroll offsets, and the old values the previous ones.
     */
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
