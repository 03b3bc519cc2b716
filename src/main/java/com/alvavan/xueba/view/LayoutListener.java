package com.alvavan.xueba.view;

import android.view.ViewTreeObserver;

/**
 * Waits for the first layout of a LatexLinearLayout, so its width is known, then splits the
 * content into items and renders them from the first. Runs once.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LatexLinearLayout layout;
    final String content;

    LayoutListener(LatexLinearLayout layout, String content) {
        this.layout = layout;
        this.content = content;
    }

    @Override
    public void onGlobalLayout() {
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (layout.getWidth() > 0) {
            layout.maxWidth = layout.getWidth();
        }
        if (content == null) {
            return;
        }
        layout.parseContent(content);
        if (layout.items.isEmpty()) {
            return;
        }
        if (layout.items.get(0).image) {
            layout.renderImage(0, layout.maxWidth);
        } else {
            layout.renderItem(0, layout.maxWidth);
        }
    }
}
