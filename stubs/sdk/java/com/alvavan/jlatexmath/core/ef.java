// Stand-in for the LaTeX renderer's formula (obfuscated name as the app calls it): keeps the source text.
package com.alvavan.jlatexmath.core;

public class ef {
    /** The formula without its \( \) or \[ \] delimiters. */
    final String text;

    public ef(String tex) {
        String t = tex.trim();
        if (t.startsWith("\\(") || t.startsWith("\\[")) {
            t = t.substring(2);
        }
        if (t.endsWith("\\)") || t.endsWith("\\]")) {
            t = t.substring(0, t.length() - 2);
        }
        text = t.trim();
    }
}
