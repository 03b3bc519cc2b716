package com.alvavan.xueba.view;

/**
 * Told by ProgressArc each time its progress changes.
 */
public interface ProgressListener {
    void onProgressChanged(float progress);
}
