package com.alvavan.xueba.view.expanable;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks the content of an expandable layout from its height to 0, then hides it.
 */
final class CollapseAnimation extends Animation {
    final View host;
    final View content;
    final int initialHeight;

    CollapseAnimation(View host, View content, int initialHeight) {
        this.host = host;
        this.content = content;
        this.initialHeight = initialHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime == 1) {
            content.setVisibility(View.GONE);
        } else {
            content.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
            content.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
