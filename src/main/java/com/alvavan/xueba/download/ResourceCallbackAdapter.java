package com.alvavan.xueba.download;

import com.alvavan.xueba.rts.PlaybackListener;

/**
 * Forwards playback events to the requester's api: state changes go to onResourceStateChanged, and
 * a stop starts the echo test.
 */
class ResourceCallbackAdapter implements PlaybackListener {
    final SignalingKeyCallback signalingCallback;

    ResourceCallbackAdapter(SignalingKeyCallback signalingCallback) {
        this.signalingCallback = signalingCallback;
    }

    @Override
    public void onStateChanged(int state) {
        signalingCallback.requester.api.onResourceStateChanged(state);
    }

    @Override
    public void onStop() {
        signalingCallback.requester.api.startEchoTest();
    }

}
