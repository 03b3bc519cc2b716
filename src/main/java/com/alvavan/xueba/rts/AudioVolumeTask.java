/*
 * Delivers one speaker's uid and volume from the audio engine to the user listener through
 * onSizeChanged.
 */
package com.alvavan.xueba.rts;

import io.agora.rtc.IRtcEngineEventHandler;

class AudioVolumeTask implements Runnable {
    final AgoraEventHandler handler;
    final IRtcEngineEventHandler.AudioVolumeInfo info;

    AudioVolumeTask(AgoraEventHandler handler, IRtcEngineEventHandler.AudioVolumeInfo info) {
        this.handler = handler;
        this.info = info;
    }

    @Override
    public void run() {
        // Checked again when the task runs, since logout may clear the listener after posting.
        if (handler.manager.userListener != null) {
            handler.manager.userListener.onSizeChanged(info.uid, info.volume);
        }
    }
}
