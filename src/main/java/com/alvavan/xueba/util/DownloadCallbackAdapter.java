/*
 * Bridges the network library's download callback to the app's DownloadCallback. It supplies the
 * stored target file on error, because the library's onError reports only a status code.
 */
package com.alvavan.xueba.util;

import java.io.File;

final class DownloadCallbackAdapter extends com.selrevan.mylibrary.network.DownloadCallback {
    final DownloadCallback callback;
    final File targetFile;

    DownloadCallbackAdapter(DownloadCallback callback, File targetFile) {
        this.callback = callback;
        this.targetFile = targetFile;
    }

    @Override
    protected void onError(int statusCode) {
        callback.onError(statusCode, targetFile);
    }

    @Override
    protected void onProgress(long bytesWritten, long totalSize, File file) {
        LogUtil2.debug("bytesWritten=" + bytesWritten + " totalSize=" + totalSize);
        // Both counts are narrowed to int, so values above Integer.MAX_VALUE wrap.
        callback.onProgress((int) bytesWritten, (int) totalSize, file);
    }

    @Override
    protected void onSuccess(File file) {
        callback.onSuccess(file);
    }
}
