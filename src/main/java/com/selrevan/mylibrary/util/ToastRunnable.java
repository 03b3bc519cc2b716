/*
 * Carries one message to the main thread and shows it as a short toast when run.
 */
package com.selrevan.mylibrary.util;

final class ToastRunnable implements Runnable {
    final String message;
    ToastRunnable(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        AppUtils.showToastOnUi(message);
    }
}
