package com.alvavan.xueba.fragment;

import android.widget.RadioGroup;

class ChoiceCheckListener implements RadioGroup.OnCheckedChangeListener {
    final ChoiceFragment fragment;

    ChoiceCheckListener(ChoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button's option id is sent as the answer with mode 2 (answered, not yet
        // moved on); the reply shows the result and the next button.
        String optionId = fragment.choice.get(checkedId);
        if (optionId != null) {
            fragment.submitAnswers(optionId, 2);
        }
    }
}
