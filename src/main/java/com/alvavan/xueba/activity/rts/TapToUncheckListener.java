/*
 * Unchecks the activity's cb_right when a visible view is tapped without dragging. It compares the
 * distances between the down and up points against a 5 dp slop.
 */
package com.alvavan.xueba.activity.rts;

import android.view.MotionEvent;
import android.view.View;

import com.alvavan.xueba.util.ViewUtils;

//轻点时取消选中 cb_right
class TapToUncheckListener implements View.OnTouchListener {
    float downX;
    float downY;
    final int touchSlop;
    final RTSActivity activity;

    TapToUncheckListener(RTSActivity activity) {
        this.activity = activity;
        touchSlop = ViewUtils.dp2px(5.0F);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Touches on a view that is not visible are ignored entirely, including the down position.
        if (view.getVisibility() == View.VISIBLE) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Manhattan distance is used. With touchSlop 10, moving 4 px right and 3 px
                    // down totals 7 and unchecks, while moving 6 and 5 totals 11 and does not.
                    if (Math.abs(event.getX() - downX) + Math.abs(event.getY() - downY) < touchSlop) {
                        activity.cb_right.setChecked(false);
                    }
                    break;
            }
        }
        // Returning false never consumes the event, so the view's own handling still runs.
        return false;
    }
}
