package com.alvavan.xueba.fragment;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.alvavan.xueba.util.ViewUtils;

/**
 * Sets the loaded bitmap and resizes the banner height so the image keeps its aspect ratio at the
 * current width.
 */
class BannerBitmapRunnable implements Runnable {

    final BannerImageListener owner;
    final Bitmap bitmap;

    BannerBitmapRunnable(BannerImageListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        int width = owner.fragment.iv_banner.getWidth();
        // Retries every 100 ms while the width is 0, and stops once the fragment is no longer added.
        if (width > 0) {
            owner.fragment.iv_banner.setImageBitmap(bitmap);
            ViewGroup.LayoutParams layoutParams = owner.fragment.iv_banner.getLayoutParams();
            // A 1080 px wide view with a 750x300 bitmap gives 1080*300/750 = 432 px; integer
            // division drops any fraction.
            int i = (width * bitmap.getHeight()) / bitmap.getWidth();
            layoutParams.height = i;
            owner.fragment.iv_banner.setLayoutParams(layoutParams);
        } else if (owner.fragment.isAdded()) {
            // the view has not been laid out yet, try again shortly
            ViewUtils.postDelayed(BannerBitmapRunnable.this, 100L);
        }
    }
}
