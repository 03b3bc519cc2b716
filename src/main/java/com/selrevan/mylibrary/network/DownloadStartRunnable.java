/*
 * Wraps a single DownloadCallback.onStart call as a Runnable so it can be posted and run later.
 */
package com.selrevan.mylibrary.network;

class DownloadStartRunnable implements Runnable {
    final DownloadCallback downloader;

    DownloadStartRunnable(DownloadCallback downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        this.downloader.onStart();
    }
}
