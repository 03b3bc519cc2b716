/*
 * Keeps sv_msg visible for the whole of a show or hide animation, and hides it at the end only
 * when the animation was a hide.
 */
package com.alvavan.xueba.activity.rts;

import android.view.View;
import android.view.animation.Animation;

//提示框动画回调
class SvMsgAnimationListener implements Animation.AnimationListener {
    final RTSActivity activity;
    final boolean show;

    SvMsgAnimationListener(RTSActivity activity, boolean show) {
        this.activity = activity;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // Made visible at the start even for a hide animation, so it can be seen fading out.
        activity.sv_msg.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!show) {
            activity.sv_msg.setVisibility(View.GONE);
        }
        // The finished animation is detached from the view. Without this, a fill-after animation
        // would stay in effect.
        activity.sv_msg.clearAnimation();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
