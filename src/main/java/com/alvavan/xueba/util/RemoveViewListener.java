package com.alvavan.xueba.util;

import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;

/**
 * Only the end of the animation acts, and it removes the text view from its parent; the other
 * callbacks do nothing.
 */
final class RemoveViewListener implements Animator.AnimatorListener {

    final ViewGroup parent;
    final TextView textView;

    RemoveViewListener(ViewGroup parent, TextView textView) {
        super();
        this.parent = parent;
        this.textView = textView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        removeView(animation);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    public void removeView(Animator animation) {
        parent.removeView(textView);
    }
}
