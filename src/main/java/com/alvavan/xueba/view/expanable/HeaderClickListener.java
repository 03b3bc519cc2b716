package com.alvavan.xueba.view.expanable;

import android.view.View;

/**
 * A click on the header opens or closes the content; clicks during the animation are ignored.
 */
final class HeaderClickListener implements View.OnClickListener {
    final ExpandableLayout layout;

    HeaderClickListener(ExpandableLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.animating) {
            return;
        }
        layout.animating = true;
        if (layout.expanded) {
            layout.collapseContent(layout.contentLayout);
        } else {
            layout.expandContent(layout.contentLayout);
        }
        layout.expanded = !layout.expanded;
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.animating = false;
            }
        }, layout.duration);
    }
}
