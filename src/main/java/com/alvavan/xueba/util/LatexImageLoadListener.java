/*
 * Finishes the background image fetch started by HtmlImageGetter: success wraps the bitmap,
 * failure uses the platform's broken-image icon, and either one goes into the placeholder drawable
 * the getter already returned, followed by a redisplay of the text view. Resources, width, source
 * and textView are all read back through the getter it holds, so one listener serves one drawable
 * from one parse.
 */
package com.alvavan.xueba.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.alvavan.xueba.analytics.TrackLogger;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.PrintWriter;
import java.io.StringWriter;

class LatexImageLoadListener implements ImageLoadingListener {

    final HtmlImageGetter getter;
    final ScaledDrawable drawable;

    LatexImageLoadListener(HtmlImageGetter getter, ScaledDrawable drawable) {
        super();
        this.getter = getter;
        this.drawable = drawable;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * The loaded image is used.
     */
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is wrapped with the getter's resources and passed, with the getter's width,
        // to fitDrawable of the drawable already inside the text.
        this.drawable.fitDrawable(new BitmapDrawable(this.getter.resources, loadedImage), this.getter.width);
        refreshText();
    }

    /**
     * A failure logs the source HTML, URL, reason type and stack trace, uploads
     * the buffer, then shows the broken-image icon.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        TrackLogger.append2(this.getter.source + " url=" + imageUri);
        if (reason != null) {
            FailReason.FailType type = reason.getType();
            if (type != null) {
                TrackLogger.append2(type.name());
            }
            Throwable error = reason.getCause();
            if (error != null) {
                StringWriter sw = new StringWriter();
                error.printStackTrace(new PrintWriter(sw));
                TrackLogger.append2(sw.toString());
            }
        }
        TrackLogger.uploadBuffer();
        this.drawable.fitDrawable(this.getter.resources.getDrawable(android.R.drawable.ic_menu_report_image),
                this.getter.width);
        refreshText();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    /**
     * Setting the current text again makes the TextView lay out and redraw, so the drawable's new
     * content shows; with no text there is nothing to redraw.
     */
    private void refreshText() {
        CharSequence oldText = this.getter.textView.getText();
        if (oldText != null) {
            this.getter.textView.setText(oldText);
        }
    }
}
