/*
 * Zips the current rts.log under a tag-and-timestamp name in the agora log folder and uploads it
 * with a note that the class was interrupted. It runs on the general executor, not the serial one,
 * so it only flushes the shared writer and never closes it. Any failure is printed and ignored.
 */
package com.alvavan.xueba.util;

import android.os.Environment;
import android.os.SystemClock;

import com.alvavan.xueba.analytics.TrackLogger;

import java.io.File;
import java.io.IOException;

final class LogUploadTask implements Runnable {

    final String tag;

    LogUploadTask(String tag) {
        this.tag = tag;
    }

    @Override
    public void run() {
        try {
            try {
                if (LogUtil.writer != null) {
                    LogUtil.writer.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            String logDirectory = Environment
                    .getExternalStorageDirectory()
                    + "/com.alvavan.xueba/agora/log";
            String logFileName = tag + "_" + System.currentTimeMillis()
                    + ".zip";
            ZipUtils.zip(logDirectory + "/rts.log", logDirectory, logFileName);
            // A short pause before checking for the zip; the upload is skipped if no zip file
            // appears.
            SystemClock.sleep(200);
            File zipFile = new File(logDirectory + "/" + logFileName);
            if (zipFile.exists()) {
                TrackLogger.uploadLogFile(tag + " 上课异常中断", zipFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
