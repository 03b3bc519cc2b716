/*
 * Holds one snapshot of download progress and passes it to DownloadCallback.onProgress when run.
 */
package com.selrevan.mylibrary.network;

import java.io.File;

class DownloadProgressRunnable implements Runnable {
    final DownloadCallback downloader;
    final long bytesWritten;
    final File file;
    final long totalSize;

    /**
     * Takes bytesWritten before totalSize, while onProgress and notifyProgress use the same order,
     * so arguments pass straight through.
     */
    DownloadProgressRunnable(DownloadCallback downloader, long bytesWritten, long totalSize, File file) {
        this.downloader = downloader;
        this.bytesWritten = bytesWritten;
        this.totalSize = totalSize;
        this.file = file;
    }

    @Override
    public void run() {
        this.downloader.onProgress(bytesWritten, totalSize, file);
    }
}
