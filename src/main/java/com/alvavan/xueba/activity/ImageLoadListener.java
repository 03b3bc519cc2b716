package com.alvavan.xueba.activity;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.d.a.b.f.a_2 {
    final ImageActivity imageActivity;

    ImageLoadListener(ImageActivity imageActivity) {
        this.imageActivity = imageActivity;
    }

    @Override
    public void b(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.d.a.b.a.b_2 failReason) {
    }

    /**
     * Only this callback acts, putting the loaded bitmap on imageActivity.iv. The other three
     * callbacks do nothing.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        this.imageActivity.iv.setImageBitmap(loadedImage);
    }

    @Override
    public void a(String imageUri, View view) {
    }
}
