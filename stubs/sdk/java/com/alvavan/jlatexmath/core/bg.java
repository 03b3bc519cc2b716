// Stand-in for the LaTeX renderer's insets (obfuscated name as the app calls it).
package com.alvavan.jlatexmath.core;

public class bg {
    final int top;
    final int left;
    final int bottom;
    final int right;

    public bg(int top, int left, int bottom, int right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
