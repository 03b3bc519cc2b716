/*
 * Animates a view from its place toward a point near the screen centre. Its offsets are measured
 * in landscape orientation, and it scales the view from 0 to 4.2 times with all four property
 * animations run together.
 */
package com.alvavan.xueba.activity.rts;

import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.alvavan.xueba.rts.RtsGoldManager;
import com.alvavan.xueba.util.ViewUtils;

class ViewFlyAnimator extends BaseViewAnimator {
    final RTSActivity activity;

    ViewFlyAnimator(RTSActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void prepare(View view) {
        int widthPixels = ViewUtils.getScreenWidth();
        int heightPixels = ViewUtils.getScreenHeight();
        // The larger dimension is always taken as width, so offsets are the same whether the
        // screen reports portrait or landscape.
        if (widthPixels < heightPixels) {//竖屏
            int temp = widthPixels;
            widthPixels = heightPixels;
            heightPixels = temp;
        }

        // On 1920 by 1080 with a 40 by 30 dot, deltaX is 960 minus 40, so 920, and deltaY is 540
        // minus 30, so 510.
        int deltaX = (widthPixels) / 2 - RtsGoldManager.INSTANCE.getDotWidth();
        int deltaY = heightPixels / 2 - RtsGoldManager.INSTANCE.getDotHeight();

        // All four animators share the inherited DURATION, so they start and end together.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(view, "translationX", new float[]{0.0F, deltaX}).setDuration(DURATION),
                ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, deltaY}).setDuration(DURATION),
                ObjectAnimator.ofFloat(view, "scaleX", new float[]{0.0F, 4.2F}).setDuration(DURATION),
                ObjectAnimator.ofFloat(view, "scaleY", new float[]{0.0F, 4.2F}).setDuration(DURATION)
        );
    }
}
