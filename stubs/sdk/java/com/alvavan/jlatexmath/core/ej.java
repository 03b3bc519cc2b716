// Stand-in for the LaTeX renderer's icon (obfuscated names as the app calls them): the formula's source as plain text.
package com.alvavan.jlatexmath.core;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

import java.util.ArrayList;
import java.util.List;

/** Lines break at TeX's \\ and, when asked, at the builder's width. */
public class ej {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> lines = new ArrayList<>();
    private final float lineGap;
    private bg insets = new bg(0, 0, 0, 0);

    /**
     * Lays out the formula's source as plain text lines, split at TeX's \\ line break and
     * optionally wrapped at the width, where the real jlatexmath icon typesets the TeX as math.
     */
    ej(eh builder) {
        paint.setColor(builder.color);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.size,
                Resources.getSystem().getDisplayMetrics()));
        lineGap = builder.lineGap;
        for (String line : builder.formula.text.split("\\\\\\\\")) {
            line = line.trim();
            while (builder.wrap && builder.maxWidth > 0 && line.length() > 1) {
                int fit = paint.breakText(line, true, builder.maxWidth, null);
                if (fit >= line.length()) {
                    break;
                }
                fit = Math.max(fit, 1);
                lines.add(line.substring(0, fit));
                line = line.substring(fit);
            }
            lines.add(line);
        }
    }

    public void a(bg insets) {
        this.insets = insets;
    }

    /** Width in pixels, at least 1. */
    public int b() {
        float widest = 0;
        for (String line : lines) {
            widest = Math.max(widest, paint.measureText(line));
        }
        return Math.max(1, (int) Math.ceil(widest) + insets.left + insets.right);
    }

    /** Height in pixels, at least 1. */
    public int a() {
        float height = lines.size() * paint.getFontSpacing() + (lines.size() - 1) * lineGap;
        return Math.max(1, (int) Math.ceil(height) + insets.top + insets.bottom);
    }

    public void a(Canvas canvas, int x, int y) {
        float baseline = y + insets.top - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, x + insets.left, baseline, paint);
            baseline += paint.getFontSpacing() + lineGap;
        }
    }
}
