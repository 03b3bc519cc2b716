/*
 * Acts as the image loader's callback for one $img item of a LatexLinearLayout. A loaded bitmap is
 * scaled by the layout's scale, narrowed to maxWidth when it is wider, and added to the layout as
 * a fixed-size ImageView. Every outcome (loaded, failed or cancelled) ends in renderNext.
 * renderNext takes the item after layout.currentIndex and hands it to renderImage or renderItem,
 * so the items are drawn one after another.
 */
package com.alvavan.xueba.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Puts a loaded $img image of a LatexLinearLayout in place, scaled like the text (by the layout's
 * scale) and no wider than maxWidth, then goes on with the next item. A failed image is skipped.
 */
final class ImageLoadListener implements ImageLoadingListener {
    final LatexLinearLayout layout;
    final int maxWidth;

    ImageLoadListener(LatexLinearLayout layout, int maxWidth) {
        this.layout = layout;
        this.maxWidth = maxWidth;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Stays 0 when no bitmap came back, and renderNext then gets 0.
        int width = 0;
        if (loadedImage != null) {
            // Rounded and kept at least 1 so that a small scale never gives a zero size.
            width = Math.max(1, Math.round(loadedImage.getWidth() * layout.scale));
            int height = Math.max(1, Math.round(loadedImage.getHeight() * layout.scale));
            if (width > maxWidth && maxWidth > 0) {
                // Example: scaled to 800x400 with maxWidth 600, height becomes 400 * 600 / 800 =
                // 300, giving 600x300.
                height = height * maxWidth / width;
                width = maxWidth;
            }
            ImageView imageView = new ImageView(layout.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(loadedImage);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            layout.addView(imageView);
        }
        renderNext(width);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        renderNext(0);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        renderNext(0);
    }

    private void renderNext(int imageWidth) {
        // After the last item, nothing is left to render and the chain stops.
        int next = layout.currentIndex + 1;
        if (next >= layout.items.size()) {
            return;
        }
        if (layout.items.get(next).image) {
            layout.renderImage(next, maxWidth);
        } else {
            // Passes the width of the image just placed, or 0 when none was.
            layout.renderItem(next, imageWidth);
        }
    }
}
