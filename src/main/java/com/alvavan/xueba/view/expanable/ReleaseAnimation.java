package com.alvavan.xueba.view.expanable;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * When the finger lets go of a list pulled past its end, the stretched header or footer springs
 * back (its top padding goes from the given height to 0) and the drag is over.
 */
final class ReleaseAnimation extends Animation {
    final ExpandableLayoutListView listView;
    final View view;
    final int height;

    ReleaseAnimation(ExpandableLayoutListView listView, View view, int height) {
        this.listView = listView;
        this.view = view;
        this.height = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.setPadding(0, (int) (height * (1 - interpolatedTime)), 0, 0);
        if (interpolatedTime == 1) {
            listView.dragging = false;
        }
    }
}
