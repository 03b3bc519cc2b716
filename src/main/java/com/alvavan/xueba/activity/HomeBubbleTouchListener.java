/*
 * Drags a view with the finger by laying it out again on each move, kept inside the screen bounds
 * given at construction. The last raw touch point is kept, so each move adds only the change since
 * the previous event.
 */
package com.alvavan.xueba.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the bubble be dragged around the screen, below the status bar and inside its edges.
 */
class HomeBubbleTouchListener implements View.OnTouchListener {
    final HomeActivity activity;
    final int statusBarHeight;
    final int width;
    final int height;
    private float lastX, lastY;

    HomeBubbleTouchListener(HomeActivity activity, int statusBarHeight, int width, int height) {
        this.activity = activity;
        this.statusBarHeight = statusBarHeight;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // Clamps left to 0 through width minus the view's width; e.g. width 1080, view 120
                // wide, left 950 and dx 50 gives min(960, 1000) = 960.
                int left = (int) Math.max(0, Math.min(width - v.getWidth(), v.getLeft() + dx));
                int top = (int) Math.max(statusBarHeight, Math.min(height - v.getHeight(), v.getTop() + dy));
                v.layout(left, top, left + v.getWidth(), top + v.getHeight());
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
        }
        return true;
    }
}
