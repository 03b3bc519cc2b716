/*
 * Tells the signalListener through onEnd that the last remote message sender has left the
 * signalling channel.
 */
package com.alvavan.xueba.rts;

class PeerLeftTask implements Runnable {
    final AgoraCallbackHandler handler;

    PeerLeftTask(AgoraCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.manager.signalListener != null) {
            handler.manager.signalListener.onEnd();
        }
    }
}
