package com.alvavan.xueba.view;

/**
 * One answer of ExLinearLayout read back from "questionId#solutionId#stepId#errorId": the score of
 * the step and the name of the error. An answer that cannot be read keeps score -1 and no error.
 */
final class AnswerResult {
    final ExLinearLayout layout;
    String error = "";
    int score = -1;

    AnswerResult(ExLinearLayout layout) {
        this.layout = layout;
    }
}
