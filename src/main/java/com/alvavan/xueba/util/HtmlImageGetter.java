/*
 * Supplies images for Html.fromHtml: each img URL gets a ScaledDrawable holding a gallery
 * placeholder, returned at once, while ImageLoader fetches the real image in the background and a
 * LatexImageLoadListener later fills that same drawable. The renderer, resources, width and target
 * view are kept so the listener can build, size and redisplay the result, and source keeps the
 * HTML being parsed for failure logs.
 */
package com.alvavan.xueba.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.config.ServerConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

class HtmlImageGetter implements Html.ImageGetter {

    final LatexRenderer renderer;
    final Resources resources;
    final int width;

    final String source;
    final TextView textView;

    HtmlImageGetter(LatexRenderer renderer, Resources resources, int width, String source, TextView textView) {
        super();
        this.renderer = renderer;
        this.resources = resources;
        this.width = width;
        this.source = source;
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String url) {
        Drawable placeHolder = resources.getDrawable(android.R.drawable.ic_menu_gallery);
        ScaledDrawable drawable = new ScaledDrawable(renderer, resources, placeHolder, width);
        // Relative paths get ServerConfig.serverUrl in front. The check also lets "https" URLs through
        // unchanged.
        if (!url.startsWith("http")) {
            url = ServerConfig.serverUrl + url;
        }
        ImageLoader.getInstance().loadImage(url, MyApplication.imageOptions, new LatexImageLoadListener(this, drawable));
        return drawable;
    }
}
