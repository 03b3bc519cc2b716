package com.alvavan.xueba.activity.rts;

import com.alvavan.xueba.bean.Emotion;
import com.alvavan.xueba.util.ViewUtils;

class EmotionLoadListener implements com.bumptech.glide.g.e<String, com.bumptech.glide.d.d.b.b_2> {
    final RTSActivity activity;
    final Emotion emotion;

    EmotionLoadListener(RTSActivity activity, Emotion emotion) {
        this.activity = activity;
        this.emotion = emotion;
    }

    @Override
    public boolean a(com.bumptech.glide.d.d.b.b_2 resource, String model,
            com.bumptech.glide.g.b.k<com.bumptech.glide.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Clearing is scheduled after the emotion's life once the image has loaded.
        ViewUtils.runAfter(emotion.getLife(), activity.emotionRunnable);
        return false;
    }

    @Override
    public boolean a(Exception e, String model, com.bumptech.glide.g.b.k<com.bumptech.glide.d.d.b.b_2> target, boolean isFirstResource) {
        // On failure the user is told, and clearing is still scheduled so the emotion state resets
        // either way.
        ViewUtils.showToast("你的手机不支持" + emotion.getName() + "表情");
        ViewUtils.runAfter(emotion.getLife(), activity.emotionRunnable);
        return false;
    }
}
