/*
 * Forwards an audio engine error code other than 17 to the manager's loginCallback through
 * onStateChanged when the task runs.
 */
package com.alvavan.xueba.rts;

class ErrorCallbackTask implements Runnable {
    final AgoraEventHandler handler;
    final int code;

    ErrorCallbackTask(AgoraEventHandler handler, int code) {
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
