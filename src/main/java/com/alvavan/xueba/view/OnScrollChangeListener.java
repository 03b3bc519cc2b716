package com.alvavan.xueba.view;

/**
 * Told when HeaderGridView scrolls, with the new horizontal and vertical scroll offsets.
 */
public interface OnScrollChangeListener {
    void onScrollChange(int scrollX, int scrollY);
}
