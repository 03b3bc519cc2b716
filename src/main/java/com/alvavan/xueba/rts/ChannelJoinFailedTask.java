/*
 * Passes a signalling channel join failure code to the manager's loginCallback through
 * onStateChanged, if it is still set when the task runs.
 */
package com.alvavan.xueba.rts;

class ChannelJoinFailedTask implements Runnable {
    final AgoraCallbackHandler handler;
    final int code;

    ChannelJoinFailedTask(AgoraCallbackHandler handler, int code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void run() {
        if (handler.manager.loginCallback != null) {
            handler.manager.loginCallback.onStateChanged(code);
        }
    }
}
