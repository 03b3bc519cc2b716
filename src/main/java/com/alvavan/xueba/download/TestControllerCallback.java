package com.alvavan.xueba.download;

import com.alvavan.xueba.rts.PlaybackListener;

/**
 * Forwards playback state to selectItem and, when playback stops, calls hideLoading.
 */
class TestControllerCallback implements PlaybackListener {
    final AgoraKeyManager manager;

    TestControllerCallback(AgoraKeyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onStateChanged(int state) {
        manager.api.selectItem(state);
    }

    @Override
    public void onStop() {
        manager.api.hideLoading();
    }

}
