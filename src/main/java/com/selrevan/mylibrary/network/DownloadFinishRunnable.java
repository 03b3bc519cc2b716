/*
 * Wraps a single DownloadCallback.onFinish call as a Runnable so it can be posted and run later.
 */
package com.selrevan.mylibrary.network;

class DownloadFinishRunnable implements Runnable {

    final DownloadCallback downloader;

    DownloadFinishRunnable(DownloadCallback downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        this.downloader.onFinish();
    }
}
