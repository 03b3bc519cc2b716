/*
 * Download callback: errors go to deleteItem with their code, progress counts go to moveItem, and
 * a finished file is handed to TaskExecutor as an UnzipTask for extraction.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.util.DownloadCallback;
import com.alvavan.xueba.util.TaskExecutor;

import java.io.File;

class ZipDownloadListener implements DownloadCallback {
    final AgoraKeyManager manager;

    ZipDownloadListener(AgoraKeyManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int code, File output) {
        manager.api.deleteItem(code);
    }

    @Override
    public void onProgress(int downloadCount, int totalCount, File output) {
        manager.api.moveItem(downloadCount, totalCount);
    }

    @Override
    public void onSuccess(File output) {
        TaskExecutor.getInstance().submit(new UnzipTask(this, output));
    }
}
