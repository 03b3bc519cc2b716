/*
 * Puts the loaded bitmap on the ImageView given at construction, not on the view argument the
 * loader passes; failure and cancel keep SimpleImageLoadingListener's empty handling.
 */
package com.alvavan.xueba.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class OfferImageListener extends SimpleImageLoadingListener {
    final OfferActivity activity;
    final ImageView view;

    OfferImageListener(OfferActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onLoadingComplete(String imageUri, View v, Bitmap loadedImage) {
        view.setImageBitmap(loadedImage);
    }
}
