package com.alvavan.xueba.fragment;

import android.widget.Button;

import com.alvavan.xueba.R;
import com.alvavan.xueba.util.ToastUtil;

class CountdownRunnable implements Runnable {
    final ExerciseFragment fragment;
    final Button button;

    CountdownRunnable(ExerciseFragment fragment, Button button) {
        this.fragment = fragment;
        this.button = button;
    }

    @Override
    public void run() {
        // One tick a second from 10; at 0 the check button is enabled. A destroyed view sets the
        // time below zero, which ends the ticks.
        fragment.mCanAnswerTime--;
        if (fragment.mCanAnswerTime > 0) {
            button.setText(fragment.getString(R.string.u_will_can_answer, fragment.mCanAnswerTime));
            ToastUtil.getHandler().postDelayed(this, 1000);
        } else if (fragment.mCanAnswerTime == 0) {
            fragment.enableCheckButton(button);
        }
    }
}
