/*
 * Passes a last-mile network test quality value to the network listener's onPageChanged, which
 * also receives -1 from ConnectionLostTask.
 */
package com.alvavan.xueba.rts;

class LastmileQualityTask implements Runnable {
    final AgoraEventHandler handler;
    final int quality;

    LastmileQualityTask(AgoraEventHandler handler, int quality) {
        this.handler = handler;
        this.quality = quality;
    }

    @Override
    public void run() {
        if (handler.manager.networkListener != null) {
            handler.manager.networkListener.onPageChanged(quality);
        }
    }
}
