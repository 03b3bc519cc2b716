package com.alvavan.xueba.view.expanable;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lifting the finger on the header of a list item opens it, or closes it when open.
 */
final class HeaderTouchListener implements View.OnTouchListener {
    final ExpandableLayoutItem item;

    HeaderTouchListener(ExpandableLayoutItem item) {
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (item.isExpanded()) {
                item.collapse();
            } else {
                item.expand();
            }
        }
        return true;
    }
}
