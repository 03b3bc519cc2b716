package com.alvavan.xueba.view;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The rendered image of a formula, set as a span over the formula's text.
 */
public class LatexDrawable extends ImageSpan {

    public LatexDrawable(Drawable drawable) {
        super(drawable, ImageSpan.ALIGN_BASELINE);
    }
}
