package com.alvavan.xueba.view;

import android.view.View;

/**
 * The row of one solution step of ExLinearLayout (its content and score button).
 */
final class StepView {
    final ExLinearLayout owner;
    int questionId;
    View view;

    StepView(ExLinearLayout owner) {
        this.owner = owner;
    }
}
