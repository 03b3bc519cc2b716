package com.alvavan.xueba.util;

import android.view.ViewGroup;
import android.widget.TextView;

import com.c.a.a_2;
import com.c.a.b_2;

/**
 * Only callback b acts, and it removes the text view from its parent; a and c do nothing.
 */
final class RemoveViewListener implements b_2 {

    final ViewGroup parent;
    final TextView textView;

    RemoveViewListener(ViewGroup parent, TextView textView) {
        super();
        this.parent = parent;
        this.textView = textView;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
        removeView(animation);
    }

    @Override
    public void c(a_2 animation) {
    }

    public void removeView(a_2 animation) {
        parent.removeView(textView);
    }
}
