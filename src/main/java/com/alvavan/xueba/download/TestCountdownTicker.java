/*
 * Playback countdown for the audio test. While the presenter stays in its playback state, each run
 * shows the whole seconds left and reposts itself; at the deadline it stops the echo test.
 */
package com.alvavan.xueba.download;

import android.os.SystemClock;

import com.alvavan.xueba.rts.AgoraManager;
import com.alvavan.xueba.util.ViewUtils;

public final class TestCountdownTicker implements Runnable {
    final long deadline;
    final AudioOrNetTestPresenter presenter;

    TestCountdownTicker(AudioOrNetTestPresenter presenter, long deadline) {
        this.presenter = presenter;
        this.deadline = deadline;
    }

    @Override
    public void run() {
        // Removes any queued copy of this runnable first, so at most one tick is pending.
        ViewUtils.removeCallbacks(this);
        // Once state leaves STATE_NET, for example after advanceState moves to finished, the
        // ticker stops reposting and the countdown ends quietly.
        if (presenter.getState() == AudioOrNetTestPresenter.Companion.getStateNet()) {
            long remain = deadline - SystemClock.elapsedRealtime();
            presenter.getView().showPlaybackCountdown((int) ((999L + remain) / 1000L));
            if (remain > 0L) {
                // Waits only until the next whole second: 2500 ms left shows 3 and reposts in 500
                // ms, and 3000 ms left reposts in 1000 ms.
                ViewUtils.postDelayed(this, (remain - 1) % 1000L + 1);
            } else {
                // Only the echo test stops here; state stays STATE_NET until advanceState or
                // onNetTestFinished moves it on.
                AgoraManager.getInstance().stopEchoTest();
            }
        }
    }
}
