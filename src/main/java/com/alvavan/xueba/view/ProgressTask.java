package com.alvavan.xueba.view;

/**
 * One step of XBMainProgressBar's animation: moves the progress by 1 toward the target (up when
 * addi is set, else down) and repeats every stepMillis until it gets there.
 */
final class ProgressTask implements Runnable {
    final XBMainProgressBar bar;
    final boolean addi;
    final long stepMillis;
    final boolean positive;

    ProgressTask(XBMainProgressBar bar, boolean addi, long stepMillis, boolean positive) {
        this.bar = bar;
        this.addi = addi;
        this.stepMillis = stepMillis;
        this.positive = positive;
    }

    @Override
    public void run() {
        int progress = bar.getProgress();
        if (addi ? progress < bar.targetProgress : progress > bar.targetProgress) {
            bar.setProgressInternal(addi ? progress + 1 : progress - 1);
            bar.postDelayed(this, stepMillis);
        }
    }
}
