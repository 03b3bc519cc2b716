/*
 * Callback receiving a view plus its new and old scroll offsets on each change.
 */
package com.selrevan.viewmodule;

import android.view.View;

public interface ScrollListener {
    void onScrollChanged(View view, int l, int t, int oldl, int oldt);
}
