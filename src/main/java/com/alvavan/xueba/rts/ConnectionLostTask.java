/*
 * Tells the network listener about a lost audio connection by calling onPageChanged with -1.
 */
package com.alvavan.xueba.rts;

class ConnectionLostTask implements Runnable {
    final AgoraEventHandler handler;

    ConnectionLostTask(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.manager.networkListener != null) {
            handler.manager.networkListener.onPageChanged(-1);
        }
    }
}
