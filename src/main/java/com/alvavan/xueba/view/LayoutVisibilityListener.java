package com.alvavan.xueba.view;

/**
 * Told by LatexWebView when it gets a non-zero size (true) or loses it (false).
 */
public interface LayoutVisibilityListener {
    void onVisibilityChanged(boolean visible);
}
