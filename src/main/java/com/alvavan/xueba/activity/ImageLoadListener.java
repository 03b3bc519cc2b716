/*
 * Receives Universal Image Loader callbacks for ImageActivity and reacts only when loading
 * completes, by showing the bitmap. Start, failure and cancellation are ignored, so a failed load
 * leaves the image view as it was.
 */
package com.alvavan.xueba.activity;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImageActivity imageActivity;

    ImageLoadListener(ImageActivity imageActivity) {
        this.imageActivity = imageActivity;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap always goes into the activity's iv field, whatever view the loader passes in.
        this.imageActivity.iv.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }
}
