package com.alvavan.xueba;

import android.view.View;

class SkipClickListener implements View.OnClickListener {

    final WelcomeActivity activity;

    SkipClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Leaves the splash at once, without waiting for the countdown.
        activity.start(v);
    }
}
