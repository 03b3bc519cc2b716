package com.alvavan.xueba.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.d.a.b.a.b_2;
import com.d.a.b.a.c_2;
import com.d.a.b.f.a_2;
import com.alvavan.xueba.analytics.TrackLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Puts the loaded image, or an error icon, into the ScaledDrawable, fitted to the getter's width.
 */
class LatexImageLoadListener implements a_2 {

    final HtmlImageGetter getter;
    final ScaledDrawable drawable;

    LatexImageLoadListener(HtmlImageGetter getter, ScaledDrawable drawable) {
        super();
        this.getter = getter;
        this.drawable = drawable;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    /**
     * The overload with a Bitmap uses the loaded image.
     */
    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        this.drawable.fitDrawable(new BitmapDrawable(this.getter.resources, loadedImage), this.getter.width);
        refreshText();
    }

    /**
     * The overload with a reason logs the source HTML, URL, reason type and stack trace, uploads
     * the buffer, then shows the broken-image icon.
     */
    @Override
    public void a(String imageUri, View view, b_2 reason) {
        TrackLogger.append2(this.getter.source + " url=" + imageUri);
        if (reason != null) {
            c_2 type = reason.a();
            if (type != null) {
                TrackLogger.append2(type.name());
            }
            Throwable error = reason.b();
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
    public void b(String imageUri, View view) {
    }

    /**
     * Setting the same text again makes the TextView lay out with the drawable's new size.
     */
    private void refreshText() {
        CharSequence oldText = this.getter.textView.getText();
        if (oldText != null) {
            this.getter.textView.setText(oldText);
        }
    }
}
