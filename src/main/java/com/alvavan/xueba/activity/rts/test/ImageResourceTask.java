/*
 * Runnable that sets the ivDown image view to the given drawable, but only while the test activity
 * is recording and not playing. An update that runs once playback has begun leaves the image
 * unchanged, and a null view is skipped.
 */
package com.alvavan.xueba.activity.rts.test;

import android.widget.ImageView;

final class ImageResourceTask implements Runnable {
    final VoiceVolumeObserver checker;
    final int imageRes;

    ImageResourceTask(VoiceVolumeObserver checker, int imageRes) {
        this.checker = checker;
        this.imageRes = imageRes;
    }

    @Override
    public final void run() {
        if (this.checker.activity.isRecording() && !this.checker.activity.isPlaying()) {
            ImageView ivDown = AudioOrNetTestActivity.getIvDown(this.checker.activity);
            if (ivDown != null) {
                ivDown.setImageResource(this.imageRes);
            }
        }
    }
}
