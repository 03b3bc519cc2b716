/*
 * Starts file downloads through the shared HttpManager and wipes its download folder. One download
 * is tracked at a time in a static Call: starting another cancels the previous one. Each start
 * installs an AuthInterceptor for its URL before the request goes out.
 */
package com.alvavan.xueba.util;

import android.os.Environment;

import com.selrevan.mylibrary.network.HttpManager;

import java.io.File;

import okhttp3.Call;

public class FileDownloader {
    private static Call downloadTask;

    public static void download(String url, DownloadCallback callback) {
        download(url, false, callback);
    }

    public static void download(String url, boolean append, DownloadCallback callback) {
        final File targetFile = HttpManager.getInstance().getDownloadFile(url);
        // Without append the old file is removed first, so no earlier bytes remain.
        if (!append) {
            targetFile.delete();
        }
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        HttpManager.getInstance().setInterceptor(new AuthInterceptor(url));
        downloadTask = HttpManager.getInstance().download(url, new DownloadCallbackAdapter(callback, targetFile));
    }

    private static boolean deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            // Depth-first; the first child that fails to delete stops the walk and returns false,
            // leaving the remaining entries in place.
            for (String name : directory.list()) {
                boolean success = deleteRecursively(new File(directory, name));
                if (!success) {
                    return false;
                }
            }
        }
        return directory.delete();
    }

    public static void clearCache() {
        if ("mounted".equals(Environment.getExternalStorageState())) {
            // The parent of any download file path is the download folder; that folder itself is
            // deleted, not just emptied.
            File downloadDir = HttpManager.getInstance().getDownloadFile("del").getParentFile();
            deleteRecursively(downloadDir);
        }
    }

    public static void cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }
}
