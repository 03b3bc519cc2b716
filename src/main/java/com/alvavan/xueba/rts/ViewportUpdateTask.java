/*
 * Runnable that hands the session's audio and signal uid sets to a RoomCallback when it runs.
 */
package com.alvavan.xueba.rts;

class ViewportUpdateTask implements Runnable {

    final AgoraManager session;
    final RoomCallback callback;

    ViewportUpdateTask(AgoraManager session, RoomCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The sets are read when the task runs, not when it is built.
        callback.onMembersChanged(session.audioUids, session.signalUids);
    }
}
