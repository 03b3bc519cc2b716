/*
 * Wraps a single ResultCallback.onStart call as a Runnable so it can be posted and run later.
 */
package com.selrevan.mylibrary.network;

class CallbackStartRunnable implements Runnable {
    final ResultCallback callback;

    CallbackStartRunnable(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onStart();
    }
}
