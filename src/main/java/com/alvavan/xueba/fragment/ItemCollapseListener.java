/*
 * Collapses a JobFragment row frame by frame, setting each animated value of a ValueAnimator as
 * the row's height.
 */
package com.alvavan.xueba.fragment;

import android.view.View;
import android.view.ViewGroup;

import com.nineoldandroids.animation.ValueAnimator;

class ItemCollapseListener implements ValueAnimator.AnimatorUpdateListener {
    final JobFragment fragment;
    final ViewGroup.LayoutParams lp;
    final View item;

    ItemCollapseListener(JobFragment fragment, ViewGroup.LayoutParams lp, View item) {
        this.fragment = fragment;
        this.lp = lp;
        this.item = item;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Shrinks the row to the animated height.
        lp.height = (Integer) animation.getAnimatedValue();
        // Setting the params again asks for a new layout; changing lp.height alone does not resize
        // the view.
        item.setLayoutParams(lp);
    }
}
