package com.alvavan.xueba.activity;

import com.xbktdlnet.TaskDownloadListener;

import java.io.File;
import java.util.HashMap;

/**
 * Follows one offered app's download, from the offer wall or direct: an installed or downloaded
 * app can claim its points (status 2); a failed one can be started again (status 0).
 */
class DownloadCallback implements TaskDownloadListener, com.alvavan.xueba.util.DownloadCallback {
    final HashMap<String, Object> taskinfo;

    DownloadCallback(HashMap<String, Object> taskinfo) {
        this.taskinfo = taskinfo;
    }

    @Override
    public void onTaskDownload(String taskId, boolean installed) {
        taskinfo.put("status", installed ? 2 : 0);
    }

    @Override
    public void onError(int statusCode, File file) {
        taskinfo.put("status", 0);
    }

    @Override
    public void onProgress(int bytesWritten, int totalSize, File file) {
    }

    @Override
    public void onSuccess(File file) {
        taskinfo.put("status", 2);
    }
}
