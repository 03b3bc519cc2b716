/*
 * Makes a web view that keeps horizontal drags away from scrolling parents and reports when its
 * laid-out size turns non-zero or back to zero. Touch handling stores where a gesture went down.
 * On each move it compares horizontal with vertical travel. Layout handling compares the new
 * bounds with the laidOut flag so the listener hears only changes.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebView;

public class LatexWebView extends WebView {

    /**
     * Whether the listener was last told this view is visible; it starts false.
     */
    private boolean laidOut = false;

    public LatexWebView(Context context) {
        super(context);
    }

    private LayoutVisibilityListener listener;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The web view always gets the event first. This method then returns true whatever the
        // action, so every event counts as consumed.
        super.dispatchTouchEvent(ev);
        switch ( ev.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel larger than vertical travel since the down event stops
                // parents from taking over the gesture.
                if(Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    // 设置父窗口不拦截
                    requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layouts that kept the same position and size are ignored.
        if(listener != null && changed)
        {
            /**
             * width > 0 && height > 0 需要visibility
             */
            if(r - l > 0 && b - t > 0)
            {
                // Reports only the change from hidden to visible, not every layout with a non-zero
                // size.
                if(!laidOut)
                    listener.onVisibilityChanged(true);

                laidOut = true;
            }
            else
            {
                // Reports hidden only if visible was reported before.
                if(laidOut)
                    listener.onVisibilityChanged(false);
                laidOut = false;
            }
        }

        super.onLayout(changed, l, t, r, b);
    }



    private float downX, downY;
}
