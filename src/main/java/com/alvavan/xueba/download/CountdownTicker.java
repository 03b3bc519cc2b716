package com.alvavan.xueba.download;

import android.os.SystemClock;

import com.alvavan.xueba.util.ViewUtils;

public final class CountdownTicker implements Runnable {
    final long deadline;
    final AudioOrNetTestPresenter presenter;

    CountdownTicker(AudioOrNetTestPresenter presenter, long deadline) {
        this.presenter = presenter;
        this.deadline = deadline;
    }

    @Override
    public void run() {
        // Removing pending posts first keeps only one tick scheduled.
        ViewUtils.removeCallbacks(this);
        // Ticking stops as soon as the state leaves AUDIO.
        if (presenter.getState() == AudioOrNetTestPresenter.Companion.getStateAudio()) {
            long remain = deadline - SystemClock.elapsedRealtime();
            // Rounds up to whole seconds and waits until the next one: 2500 ms left shows 3 and
            // reschedules in 500 ms; 3000 ms left shows 3 and reschedules in 1000 ms.
            presenter.getView().showRecordCountdown((int) ((999L + remain) / 1000L));
            if (remain > 0L) {
                ViewUtils.postDelayed(this, (remain - 1) % 1000L + 1);
            } else {
                presenter.startNetTest();
            }
        }
    }
}
