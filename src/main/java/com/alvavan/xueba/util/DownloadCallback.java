/*
 * Receives download results; the error and success callbacks hand back the file being written.
 */
package com.alvavan.xueba.util;

import java.io.File;

public interface DownloadCallback {
    void onError(int statusCode, File file);

    void onProgress(int bytesWritten, int totalSize, File file);

    void onSuccess(File file);
}
