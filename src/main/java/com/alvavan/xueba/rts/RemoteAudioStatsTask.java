/*
 * Passes a remote stream's audio quality to the network listener's onPointsUpdated, with uid 0 and
 * the same quality as both the send and receive values.
 */
package com.alvavan.xueba.rts;

import io.agora.rtc.IRtcEngineEventHandler;

class RemoteAudioStatsTask implements Runnable {
    final AgoraEventHandler handler;
    final IRtcEngineEventHandler.RemoteAudioStats stats;

    RemoteAudioStatsTask(AgoraEventHandler handler, IRtcEngineEventHandler.RemoteAudioStats stats) {
        this.handler = handler;
        this.stats = stats;
    }

    @Override
    public void run() {
        if (handler.manager.networkListener != null) {
            handler.manager.networkListener.onPointsUpdated(0, stats.quality, stats.quality);
        }
    }
}
