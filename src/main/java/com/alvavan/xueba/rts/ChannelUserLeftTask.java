/*
 * After a user leaves the signalling channel, gives the user listener both uid sets as they stand
 * when the task runs.
 */
package com.alvavan.xueba.rts;

class ChannelUserLeftTask implements Runnable {
    final AgoraCallbackHandler handler;

    ChannelUserLeftTask(AgoraCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.manager.userListener != null) {
            handler.manager.userListener.onMembersChanged(handler.manager.audioUids, handler.manager.signalUids);
        }
    }
}
