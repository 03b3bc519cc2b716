package com.alvavan.xueba.view;

import android.widget.LinearLayout;

/**
 * The solutions shown under one question of ExLinearLayout.
 */
final class SolutionBlock {
    final ExLinearLayout owner;
    int questionId;
    LinearLayout layout;

    SolutionBlock(ExLinearLayout owner) {
        this.owner = owner;
    }
}
