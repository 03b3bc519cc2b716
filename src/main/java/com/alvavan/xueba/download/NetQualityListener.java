/*
 * Collects last-mile test reports. onPointsUpdated tracks the lowest and highest current value,
 * onPageChanged tracks the largest page value, and each callback checks whether 10 s have passed
 * since construction. Once they have, it stops the last-mile test, sets the presenter to its
 * net-done state and posts a QualityReporter to show min, max and peak. A TimeoutRunnable handed
 * to ViewUtils at construction calls onPageChanged(1), so the check also runs when no report
 * arrives.
 */
package com.alvavan.xueba.download;

import android.os.SystemClock;

import com.alvavan.xueba.rts.AgoraManager;
import com.alvavan.xueba.rts.ProgressListener;
import com.alvavan.xueba.util.ViewUtils;

public final class NetQualityListener implements ProgressListener {
    final ListenerFactory factory;
    private int peakValue;
    private int maxValue;
    private int minValue;
    private boolean hasMin;
    private final TimeoutRunnable timeoutTask;
    /**
     * Set when the listener is built, which is the presenter's first getListener call.
     */
    private final long startTime = SystemClock.elapsedRealtime();

    // After 10 seconds the test is stopped and the result is reported.
    private void checkTimeout() {
        // The check is strict: exactly 10000 ms elapsed does not end the test, 10001 does.
        if (SystemClock.elapsedRealtime() - startTime > 10000L) {
            // Removes the pending timeout task, so it does not run the check again after the
            // result is shown.
            ViewUtils.removeCallbacks(timeoutTask);
            factory.presenter.setState(AudioOrNetTestPresenter.Companion.getStateNetNet());
            AgoraManager.getInstance().stopLastmileTest();
            ViewUtils.runOnUiThread(new QualityReporter(this));
        }
    }

    NetQualityListener(ListenerFactory factory) {
        // max starts at -1 so the first value of 0 or more replaces it; min is taken from the
        // first value received.
        maxValue = -1;
        this.factory = factory;
        timeoutTask = new TimeoutRunnable(this);
        // 15000 ms is past the 10000 ms window, so when the task runs, its onPageChanged(1) always
        // passes the elapsed check.
        ViewUtils.postDelayed(15000L, timeoutTask);
    }

    public final int getMin() {
        return minValue;
    }

    public final int getMax() {
        return maxValue;
    }

    public final int getPeak() {
        return peakValue;
    }

    @Override
    public void onPageChanged(int page) {
        // peakValue starts at 0, so page values of 0 or less never change it, while the timeout's
        // call with 1 can raise it to 1.
        if (page > peakValue) {
            peakValue = page;
        }
        checkTimeout();
    }

    @Override
    public void onPointsUpdated(int accumulateCount, int curValue, int totalValue) {
        // hasMin lets the first value become the minimum even when it is above the field's initial
        // 0.
        if (!hasMin || curValue < minValue) {
            minValue = curValue;
            hasMin = true;
        }
        if (curValue > maxValue) {
            maxValue = curValue;
        }
        checkTimeout();
    }
}
