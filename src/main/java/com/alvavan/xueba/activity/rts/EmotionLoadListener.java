/*
 * Glide callback for a displayed emotion image. On both load success and failure it schedules the
 * activity's emotionRunnable after the emotion's life time. A failed load also shows a toast
 * naming the emotion.
 */
package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.bean.Emotion;
import com.alvavan.xueba.util.ViewUtils;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class EmotionLoadListener implements RequestListener<String, GlideDrawable> {
    final RTSActivity activity;
    final Emotion emotion;

    EmotionLoadListener(RTSActivity activity, Emotion emotion) {
        this.activity = activity;
        this.emotion = emotion;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model,
            Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // The countdown starts only once the image is ready, not when the load begins.
        ViewUtils.postDelayed(emotion.getLife(), activity.emotionRunnable);
        // Returning false lets Glide go on to put the resource into its target.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        ViewUtils.showToast("你的手机不支持" + emotion.getName() + "表情");
        // The same delay is still posted on failure, so the emotion state is cleared even though
        // nothing was shown.
        ViewUtils.postDelayed(emotion.getLife(), activity.emotionRunnable);
        return false;
    }
}
