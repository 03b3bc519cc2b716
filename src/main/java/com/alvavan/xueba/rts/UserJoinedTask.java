/*
 * After a user joins the audio channel, gives the user listener the current audio and signalling
 * uid sets.
 */
package com.alvavan.xueba.rts;

class UserJoinedTask implements Runnable {
    final AgoraEventHandler handler;

    UserJoinedTask(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.manager.userListener != null) {
            handler.manager.userListener.onMembersChanged(handler.manager.audioUids, handler.manager.signalUids);
        }
    }
}
