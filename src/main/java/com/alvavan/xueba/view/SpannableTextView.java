/*
 * Text view that measures normally and, if measuring throws ArrayIndexOutOfBoundsException,
 * replaces its text with the span-free string and measures once more.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.widget.TextView;

public class SpannableTextView extends TextView {
    public SpannableTextView(Context context) {
        super(context);
    }

    protected void onMeasure(int i, int j) {
        try {
            super.onMeasure(i, j);
            return;
        } catch (ArrayIndexOutOfBoundsException arrayindexoutofboundsexception) {
            // fall back to plain text when the spans break measuring
            setText(getText().toString());
        }
        // This second pass uses plain text; an exception thrown here is not caught.
        super.onMeasure(i, j);
    }
}
