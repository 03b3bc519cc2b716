/*
 * Each click walks the layout's solution blocks and flips every block whose questionId matches
 * between VISIBLE and GONE.
 */
package com.alvavan.xueba.view;

import android.view.View;

/**
 * A click on a question's title shows or hides its solutions.
 */
final class QuestionClickListener implements View.OnClickListener {
    final ExLinearLayout layout;
    final int questionId;

    QuestionClickListener(ExLinearLayout layout, int questionId) {
        this.layout = layout;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View v) {
        for (SolutionBlock block : layout.solutionBlocks) {
            if (block.questionId == questionId) {
                // Each block flips from its own current state, so matching blocks that start out
                // differently stay out of step after every click.
                block.layout.setVisibility(block.layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        }
    }
}
