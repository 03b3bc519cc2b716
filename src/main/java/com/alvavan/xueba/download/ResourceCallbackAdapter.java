package com.alvavan.xueba.download;

import com.alvavan.xueba.rts.PlaybackListener;

/**
 * Forwards playback events to the requester's api: state changes go to insertItem, and
 * a stop goes to showLoading.
 */
class ResourceCallbackAdapter implements PlaybackListener {
    final SignalingKeyCallback signalingCallback;

    ResourceCallbackAdapter(SignalingKeyCallback signalingCallback) {
        this.signalingCallback = signalingCallback;
    }

    @Override
    public void onStateChanged(int state) {
        signalingCallback.requester.api.insertItem(state);
    }

    @Override
    public void onStop() {
        signalingCallback.requester.api.showLoading();
    }

}
