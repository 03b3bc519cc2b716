/*
 * Passes one error code to DownloadCallback.onError when run; FileDownloadCallback sends 0 for
 * write errors, -1 for network failure, or the HTTP status.
 */
package com.selrevan.mylibrary.network;

class DownloadErrorRunnable implements Runnable {
    final DownloadCallback downloader;
    final int code;

    DownloadErrorRunnable(DownloadCallback downloader, int code) {
        this.downloader = downloader;
        this.code = code;
    }

    @Override
    public void run() {
        this.downloader.onError(code);
    }
}
