/*
 * Audio frame observer that detects speech. The mean absolute level of each recorded frame is
 * compared with 500, and louder frames call RtsGoldManager.onSpeakTick. Played-back frames are not
 * inspected.
 */
package com.alvavan.xueba.rts;

import io.agora.rtc.IAudioFrameObserver;

class VoiceActivityObserver implements IAudioFrameObserver {

    final AgoraManager session;

    VoiceActivityObserver(AgoraManager session) {
        this.session = session;
    }

    @Override
    public boolean onRecordFrame(byte[] bytes, int i, int i1, int i2, int i3) throws Throwable {
        //计算均值
        if (bytes != null) {
            long v = 0;
            // Reads the buffer as 16-bit little-endian samples, so a trailing odd byte is ignored.
            int size = bytes.length / 2;
            for (int i4 = 0; i4 < size; i4++) {
                v += Math.abs((short) (bytes[i4 * 2] & 0xFF |
                        (bytes[i4 * 2 + 1] & 0xFF) << 8));
            }
            v = v / size;
            // Example: samples 1000 and -200 average 600, which counts as speaking.
            if (v >= 500) {
                RtsGoldManager.onSpeakTick();
            }
        }
        return true;
    }

    @Override
    public boolean onPlaybackFrame(byte[] bytes, int i, int i1, int i2, int i3) {
        return true;
    }
}
