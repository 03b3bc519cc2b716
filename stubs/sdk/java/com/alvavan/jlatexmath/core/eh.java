// Stand-in for the LaTeX renderer's icon builder (obfuscated names as the app calls them).
package com.alvavan.jlatexmath.core;

public class eh {
    final ef formula;
    int color = 0xFF000000;
    float size = 16f;
    float maxWidth;
    boolean wrap;
    float lineGap;

    public eh(ef formula) {
        this.formula = formula;
    }

    /** Text colour (ARGB); null keeps black. */
    public eh a(Integer color) {
        if (color != null) {
            this.color = color;
        }
        return this;
    }

    /** Style: plain text has only one. */
    public eh a(int style) {
        return this;
    }

    /** Text size in sp. */
    public eh a(float size) {
        this.size = size;
        return this;
    }

    /** Width in pixels (every unit is taken as pixels); the alignment is always left. */
    public eh a(int unit, float width, int align) {
        maxWidth = width;
        return this;
    }

    /** Whether lines wrap at that width. */
    public eh a(boolean isMaxWidth) {
        wrap = isMaxWidth;
        return this;
    }

    /** Gap between lines, in pixels. */
    public eh a(int unit, float gap) {
        lineGap = gap;
        return this;
    }

    public ej a() {
        return new ej(this);
    }
}
