/*
 * Fallback for NetQualityListener: it runs the listener's timeout check by reporting page 1, so a
 * result is shown even when the last-mile test sends nothing.
 */
package com.alvavan.xueba.download;

public final class TimeoutRunnable implements Runnable {
    final NetQualityListener listener;

    TimeoutRunnable(NetQualityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPageChanged(1);
    }
}
