/*
 * UI-thread task posted when extracting a downloaded archive throws an IOException; it reports -2
 * through deleteItem, the same call that download errors use.
 */
package com.alvavan.xueba.download;

class UnzipFailureRunnable implements Runnable {
    final UnzipTask outer;

    UnzipFailureRunnable(UnzipTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.manager.api.deleteItem(-2);
    }
}
