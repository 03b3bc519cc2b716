/*
 * After a user joins the signalling channel, hands the manager's current audio and signalling uid
 * sets to the user listener.
 */
package com.alvavan.xueba.rts;

class ChannelUserJoinedTask implements Runnable {
    final AgoraCallbackHandler handler;

    ChannelUserJoinedTask(AgoraCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.manager.userListener != null) {
            handler.manager.userListener.onMembersChanged(handler.manager.audioUids, handler.manager.signalUids);
        }
    }
}
