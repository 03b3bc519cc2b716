/*
 * Clears the activity's current emotion and hides its emotion image when run.
 */
package com.alvavan.xueba.activity.rts;

import android.view.View;

class ClearEmotionRunnable implements Runnable {
    final RTSActivity activity;

    ClearEmotionRunnable(RTSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The field is reset before the view is hidden, so the state no longer reports an emotion
        // once the image is gone.
        activity.currentEmotion = null;
        activity.iv_emotion.setVisibility(View.GONE);
    }
}
