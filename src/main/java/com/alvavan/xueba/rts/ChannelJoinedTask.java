/*
 * Reports a successful signalling channel join to the manager's loginCallback as onStop, if it is
 * still set when the task runs.
 */
package com.alvavan.xueba.rts;

class ChannelJoinedTask implements Runnable {
    final AgoraCallbackHandler handler;

    ChannelJoinedTask(AgoraCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.manager.loginCallback != null) {
            handler.manager.loginCallback.onStop();
        }
    }
}
