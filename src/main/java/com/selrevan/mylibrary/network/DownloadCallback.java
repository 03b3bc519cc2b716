/*
 * Base class for download listeners: download code calls the public notify methods from any
 * thread, and each wraps the matching protected hook in a runnable handed to
 * AppUtils.runOnUiThread. Subclasses must implement onError and onSuccess; onStart and onFinish do
 * nothing by default, and onProgress only logs.
 */
package com.selrevan.mylibrary.network;

import com.selrevan.mylibrary.util.AppUtils;
import com.selrevan.mylibrary.utils.LogUtils;

import java.io.File;

public abstract class DownloadCallback {
    protected abstract void onError(int error);

    protected abstract void onSuccess(File file);

    protected void onStart() {
    }

    protected void onFinish() {
    }

    /**
     * totalLen is -1 when the server sends no content length, as computed in FileDownloadCallback.
     */
    protected void onProgress(long currentLen, long totalLen, File file) {
        LogUtils.d("file download progress bytesWritten=" + currentLen + " totalSize=" + totalLen);
    }

    public void notifyStart() {
        AppUtils.runOnUiThread(new DownloadStartRunnable(this));
    }

    public void notifyError(final int error) {
        AppUtils.runOnUiThread(new DownloadErrorRunnable(this, error));
    }

    public void notifyProgress(final long currentLen, final long totalLen, final File file) {
        AppUtils.runOnUiThread(new DownloadProgressRunnable(this, currentLen, totalLen, file));
    }

    public void notifySuccess(final File file) {
        AppUtils.runOnUiThread(new DownloadSuccessRunnable(this, file));
    }

    public void notifyFinish() {
        AppUtils.runOnUiThread(new DownloadFinishRunnable(this));
    }
}
