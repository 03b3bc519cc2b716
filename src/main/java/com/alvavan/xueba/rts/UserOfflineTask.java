/*
 * After a user goes offline in audio, gives the user listener both uid sets as they are when the
 * task runs.
 */
package com.alvavan.xueba.rts;

class UserOfflineTask implements Runnable {
    final AgoraEventHandler handler;

    UserOfflineTask(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.manager.userListener != null) {
            handler.manager.userListener.onMembersChanged(handler.manager.audioUids, handler.manager.signalUids);
        }
    }
}
