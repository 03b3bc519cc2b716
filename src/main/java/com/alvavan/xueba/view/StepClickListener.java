package com.alvavan.xueba.view;

import android.view.View;

import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.exercise.InferenceExplainEntity;
import com.alvavan.xueba.bean.exercise.InferenceQuestionEntity;
import com.alvavan.xueba.bean.exercise.InferenceStepEntity;

import java.util.List;

/**
 * The user marks how far they got in a question by picking a step's score: the answer
 * "questionId#solutionId#stepId#errorId" (the step's first error, or 0) is kept and that step's
 * button highlighted. The next question is shown; once every question has an answer, the answers
 * (in question order, comma separated) go to the fragment to be submitted.
 */
final class StepClickListener implements View.OnClickListener {
    final ExLinearLayout layout;
    final int questionId;
    final int solutionId;
    final InferenceStepEntity step;

    StepClickListener(ExLinearLayout layout, int questionId, int solutionId, InferenceStepEntity step) {
        this.layout = layout;
        this.questionId = questionId;
        this.solutionId = solutionId;
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        List<InferenceExplainEntity> errors = step.getErrors();
        long errorId = errors == null || errors.isEmpty() ? 0 : errors.get(0).getId();
        layout.answerTexts.put(questionId, questionId + "#" + solutionId + "#" + step.getId() + "#" + errorId);
        layout.scoreByStep.put(questionId, step.getScore());

        for (StepView stepView : layout.stepViews) {
            if (stepView.questionId == questionId) {
                View button = stepView.view.findViewById(R.id.btn);
                if (button == v) {
                    button.setBackgroundResource(R.drawable.shape_rectangle_base_them_color);
                } else {
                    button.setBackgroundColor(0);
                }
            }
        }

        if (layout.answerTexts.size() < layout.questions.size()) {
            layout.showNextQuestion();
            return;
        }
        StringBuilder answers = new StringBuilder();
        for (InferenceQuestionEntity question : layout.questions) {
            if (answers.length() > 0) {
                answers.append(',');
            }
            answers.append(layout.answerTexts.get(question.getId()));
        }
        layout.fragment.showMessage(answers.toString());
    }
}
