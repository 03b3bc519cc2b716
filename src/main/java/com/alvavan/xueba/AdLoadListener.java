/*
 * Shows the splash ad once the image loader delivers its bitmap: the ad view is sized to the full
 * screen in pixels, the image is cropped to fill it, and the view is made visible. If there is no
 * bitmap or the screen is already closing, it returns early.
 */
package com.alvavan.xueba;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AdLoadListener extends SimpleImageLoadingListener {

    final WelcomeActivity activity;
    final DisplayMetrics dm;

    AdLoadListener(WelcomeActivity activity, DisplayMetrics dm) {
        this.activity = activity;
        this.dm = dm;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A failed or cancelled load shows nothing; the countdown runs on either way.
        if (loadedImage == null || activity.isFinishing()) {
            return;
        }
        ImageView iv = activity.iv_ad;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        // With no layout params, the sizing step is skipped and the bitmap is still shown at the
        // view's current size.
        if (lp != null) {
            lp.width = dm.widthPixels;
            lp.height = dm.heightPixels;
            iv.setLayoutParams(lp);
        }
        // CENTER_CROP keeps the image's aspect ratio and cuts off whatever overflows the screen.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(loadedImage);
        iv.setVisibility(View.VISIBLE);
    }
}
