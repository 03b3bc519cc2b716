/*
 * Wraps a single ResultCallback.onFinish call as a Runnable so it can be posted and run later.
 */
package com.selrevan.mylibrary.network;

class CallbackFinishRunnable implements Runnable {
    final ResultCallback callback;

    CallbackFinishRunnable(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onFinish();
    }
}
