/*
 * Calls onStop on every queued login callback after a successful signalling login, then empties
 * the queue.
 */
package com.alvavan.xueba.rts;

class LoginSuccessTask implements Runnable {
    final AgoraCallbackHandler handler;

    LoginSuccessTask(AgoraCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        for (PlaybackListener callback : handler.manager.pendingLoginCallbacks) {
            callback.onStop();
        }
        handler.manager.pendingLoginCallbacks.clear();
    }
}
