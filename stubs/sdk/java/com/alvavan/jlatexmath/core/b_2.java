// Stand-in for the LaTeX renderer's line-spacing helper (obfuscated name as the app calls it).
package com.alvavan.jlatexmath.core;

import android.content.res.Resources;
import android.util.TypedValue;

public final class b_2 {
    private b_2() {
    }

    /** Gap between lines, in pixels, for a text size in sp: a quarter of the text height. */
    public static float a(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                Resources.getSystem().getDisplayMetrics()) / 4f;
    }
}
