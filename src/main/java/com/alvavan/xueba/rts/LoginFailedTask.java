/*
 * Reports a signalling login failure code to every queued login callback, then empties the queue
 * so the next login starts fresh.
 */
package com.alvavan.xueba.rts;

class LoginFailedTask implements Runnable {
    final AgoraCallbackHandler handler;
    final int code;

    LoginFailedTask(AgoraCallbackHandler handler, int code) {
        this.handler = handler;
        this.code = code;
    }

    @Override
    public void run() {
        for (PlaybackListener callback : handler.manager.pendingLoginCallbacks) {
            callback.onStateChanged(code);
        }
        handler.manager.pendingLoginCallbacks.clear();
    }
}
