package com.alvavan.xueba.activity.rts.test;

public final class StopTestTask implements Runnable {
    final AudioOrNetTestActivity activity;

    StopTestTask(AudioOrNetTestActivity activity) {
        this.activity = activity;
    }

    /**
     * Recording is switched off and playing on before the playback countdown is started.
     */
    @Override
    public void run() {
        this.activity.setRecord(false);
        this.activity.setPlay(true);
        AudioOrNetTestActivity.Companion.getMPresenter(this.activity).startCountdown();
    }
}
