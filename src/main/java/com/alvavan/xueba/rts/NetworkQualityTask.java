/*
 * Forwards a user's uid, with its send and receive network quality, to the network listener's
 * onPointsUpdated.
 */
package com.alvavan.xueba.rts;

class NetworkQualityTask implements Runnable {
    final AgoraEventHandler handler;
    final int uid;
    final int txQuality;
    final int rxQuality;

    NetworkQualityTask(AgoraEventHandler handler, int uid, int txQuality, int rxQuality) {
        this.handler = handler;
        this.uid = uid;
        this.txQuality = txQuality;
        this.rxQuality = rxQuality;
    }

    @Override
    public void run() {
        // RemoteAudioStatsTask makes the same call with uid 0.
        if (handler.manager.networkListener != null) {
            handler.manager.networkListener.onPointsUpdated(uid, txQuality, rxQuality);
        }
    }
}
