package com.alvavan.xueba.download;

import com.alvavan.xueba.rts.PlaybackListener;

/**
 * Forwards playback state to onTestStateChanged and, when playback stops, stops the echo test.
 */
class TestControllerCallback implements PlaybackListener {
    final AgoraKeyManager manager;

    TestControllerCallback(AgoraKeyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(int state) {
        manager.api.onTestStateChanged(state);
    }

    @Override
    public void onStop() {
        manager.api.stopEchoTest();
    }

}
