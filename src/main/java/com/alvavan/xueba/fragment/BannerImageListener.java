/*
 * Puts the product banner image in place as it loads. A gallery placeholder is set when loading
 * starts. When the bitmap arrives, a BannerBitmapRunnable is posted through ViewUtils; it sets the
 * bitmap and scales the view's height once the view has a width. A failed or cancelled load
 * changes nothing, so the placeholder stays.
 */
package com.alvavan.xueba.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ViewUtils;

class BannerImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final PointsProductDetailFragment fragment;

    BannerImageListener(PointsProductDetailFragment pointsProductDetailFragment) {
        this.fragment = pointsProductDetailFragment;
    }

    @Override
    public void onLoadingStarted(String str, View view) {
        this.fragment.iv_banner.setImageResource(R.drawable.ic_menu_gallery);
    }

    @Override
    public void onLoadingFailed(String str, View view, com.nostra13.universalimageloader.core.assist.FailReason reason) {
    }

    @Override
    public void onLoadingComplete(final String str, View view, final Bitmap bitmap) {
        ViewUtils.post( new BannerBitmapRunnable(this, bitmap));
    }

    @Override
    public void onLoadingCancelled(String str, View view) {

    }
}
