/*
 * Handles one right-or-wrong button of one question in CompleteFragment. It records the mark in
 * the fragment's mCompleteAnswers, refreshes the results, and sends all marks only once none is
 * left unmarked.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.bean.CompleteAnswer;

class AnswerClickListener implements View.OnClickListener {
    final CompleteFragment fragment;
    final long questionId;
    final int answer;

    AnswerClickListener(CompleteFragment fragment, long questionId, int answer) {
        this.fragment = fragment;
        this.questionId = questionId;
        this.answer = answer;
    }

    @Override
    public void onClick(View v) {
        // Marks the question right (0) or wrong (1). Once every question is marked, the marks go
        // out as "questionId#answer" pairs joined by ',' with mode 2.
        fragment.mCompleteAnswers.get(questionId).setAnswer(answer);
        fragment.refreshResults();
        StringBuilder answers = new StringBuilder();
        int size = fragment.mCompleteAnswers.size();
        for (int i = 0; i < size; i++) {
            CompleteAnswer completeAnswer = fragment.mCompleteAnswers.valueAt(i);
            // -1 means unmarked, and the first one found stops the build, so nothing is sent until
            // the last question is marked. Example: keys 5 and 8 marked 0 and 1 give "5#0,8#1".
            if (completeAnswer.getAnswer() == -1) {
                return;
            }
            if (i > 0) {
                answers.append(',');
            }
            answers.append(fragment.mCompleteAnswers.keyAt(i)).append('#').append(completeAnswer.getAnswer());
        }
        fragment.submitAnswers(answers.toString(), 2);
    }
}
