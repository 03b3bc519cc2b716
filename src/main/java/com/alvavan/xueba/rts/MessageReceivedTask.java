/*
 * Hands a parsed incoming signal body to the manager's signalListener, if it is still set when the
 * task runs; the ack was already sent before posting.
 */
package com.alvavan.xueba.rts;

import com.alvavan.xueba.bean.rts.AgoraSignalBody;

class MessageReceivedTask implements Runnable {
    final AgoraCallbackHandler handler;
    final AgoraSignalBody body;

    MessageReceivedTask(AgoraCallbackHandler handler, AgoraSignalBody body) {
        this.handler = handler;
        this.body = body;
    }

    @Override
    public void run() {
        if (handler.manager.signalListener != null) {
            handler.manager.signalListener.onSignal(body);
        }
    }
}
