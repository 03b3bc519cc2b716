package com.selrevan.viewmodule;

import android.view.View;

/**
 * A layout that slides its page away when a touch view is dragged, telling a listener when the
 * page is gone.
 */
public interface SlidingFinishBinder {
    void bindTouchView(View view);

    void setSlidingFinishListener(Refreshable slidingFinishListener);
}
