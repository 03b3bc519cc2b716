/*
 * Wraps one ResultCallback.onSuccess call and its two stored arguments as a Runnable, so the call
 * can be posted elsewhere and run later.
 */
package com.selrevan.mylibrary.network;

class CallbackSuccessRunnable implements Runnable {
    final ResultCallback callback;
    final int intArg;
    final Object objArg;

    CallbackSuccessRunnable(ResultCallback callback, int intArg, Object objArg) {
        this.callback = callback;
        this.intArg = intArg;
        this.objArg = objArg;
    }

    @Override
    public void run() {
        callback.onSuccess(intArg, objArg);
    }
}
