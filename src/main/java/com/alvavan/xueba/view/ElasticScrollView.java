/*
 * ScrollView that lets its first child be dragged past the top or bottom edge at 30% of the finger
 * distance and springs it back on release. onFinishInflate captures the child and onLayout stores
 * its laid-out bounds. dispatchTouchEvent records edge flags on ACTION_DOWN, shifts the child
 * relative to the stored bounds on ACTION_MOVE and restores it on ACTION_UP or ACTION_CANCEL.
 * Every event is still passed to ScrollView, so normal scrolling continues.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ElasticScrollView extends ScrollView {

    private View contentView;
    private float touchStartY;
    private Rect originalBounds = new Rect();
    private boolean atTopOnDown = false;
    private boolean atBottomOnDown = false;
    private boolean pulling = false;
    
    public ElasticScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ElasticScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private boolean isAtTop(){
        // True at scroll 0, or when the child ends above the visible bottom edge, which also holds
        // for content shorter than the view.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }
    
    private boolean isAtBottom(){
        // True once the visible bottom edge reaches the child's height, so short content counts as
        // being at both edges.
        return contentView.getHeight() <= getHeight() + getScrollY();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Without a child captured at inflate time, touches go straight to ScrollView.
        if(contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                atTopOnDown = isAtTop();
                atBottomOnDown = isAtBottom();
                touchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE://下拉　　向上拉
                //在顶部或者底部时，开始像手指移动的方向移动
                if(atTopOnDown || atBottomOnDown) {
                    int y = (int)(ev.getY() - touchStartY);
                    // A drag counts only toward the open side: down at the top, up at the bottom,
                    // or either way when the content fits entirely. For example, starting at the
                    // top and moving 100 px down shifts the child 30 px.
                    boolean pullingForthOrBack = 
                            atTopOnDown && y > 0 || 
                            atBottomOnDown && y < 0 ||
                            (atTopOnDown && atBottomOnDown);
                    
                    if(pullingForthOrBack) {
                        int distance = (int)(y * 0.3f);
                        contentView.layout(originalBounds.left, originalBounds.top + distance,
                                originalBounds.right, originalBounds.bottom + distance);
                        pulling = true;
                    }
                }else {
                    // When neither edge was reached on ACTION_DOWN, the start point and flags are
                    // refreshed on each move, so a pull measures from wherever an edge is first
                    // reached while scrolling.
                    touchStartY = ev.getY();
                    atTopOnDown = isAtTop();
                    atBottomOnDown = isAtBottom();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP://松开
                if(pulling) {
                    // Starts a 200 ms translate animation and lays the child back at its stored
                    // bounds at once; the flags are cleared only when a pull actually happened.
                    TranslateAnimation tral = new TranslateAnimation(0, 0, 
                            contentView.getTop(), originalBounds.top);
                    tral.setDuration(200);
                    contentView.startAnimation(tral);
                    contentView.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
                    atTopOnDown = false;
                    atBottomOnDown = false;
                    pulling = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected void onFinishInflate() {
        // Only the first child is moved; with no children contentView stays null and the view
        // behaves as a plain ScrollView.
        if (getChildCount() > 0) {
            this.contentView = getChildAt(0);
        }
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(contentView != null) {
            // Bounds are re-saved after each layout pass, so drags measure from where ScrollView
            // last placed the child.
            originalBounds.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
        }
    }
}
