/*
 * Request callback that ignores the reply and deletes its file in onFinish;
 * TrackLogger.uploadLogFile passes the file it is uploading.
 */
package com.alvavan.xueba.analytics;

import com.selrevan.mylibrary.network.BaseRequestCallback;

import java.io.File;

public final class DeleteFileCallback extends BaseRequestCallback<String> {
    final File file;

    @Override
    public void onResult(int statusCode, String response) {
    }

    // Removes the uploaded file once the request has finished.
    @Override
    public void onFinish() {
        this.file.delete();
    }

    DeleteFileCallback(File file) {
        this.file = file;
    }
}
