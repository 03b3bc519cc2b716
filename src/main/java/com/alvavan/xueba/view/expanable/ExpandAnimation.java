package com.alvavan.xueba.view.expanable;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows the content of an expandable layout from 0 to its measured height, then lets it wrap its
 * content.
 */
final class ExpandAnimation extends Animation {
    final View host;
    final View content;
    final int targetHeight;

    ExpandAnimation(View host, View content, int targetHeight) {
        this.host = host;
        this.content = content;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        content.getLayoutParams().height = interpolatedTime == 1
                ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (targetHeight * interpolatedTime);
        content.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
