/*
 * Carries the finished file to DownloadCallback.onSuccess when run, so the success hook can be
 * posted and run later.
 */
package com.selrevan.mylibrary.network;

import java.io.File;

class DownloadSuccessRunnable implements Runnable {
    final DownloadCallback downloader;
    final File file;

    DownloadSuccessRunnable(DownloadCallback downloader, File file) {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public void run() {
        this.downloader.onSuccess(file);
    }
}
