/*
 * Wraps one ResultCallback.onFailure call and its two stored arguments as a Runnable, so the call
 * can be posted elsewhere and run later.
 */
package com.selrevan.mylibrary.network;

class CallbackFailureRunnable implements Runnable {
    final ResultCallback callback;
    final int intArg;
    final Object objArg;

    CallbackFailureRunnable(ResultCallback callback, int intArg, Object objArg) {
        this.callback = callback;
        this.intArg = intArg;
        this.objArg = objArg;
    }

    @Override
    public void run() {
        callback.onFailure(intArg, objArg);
    }
}
