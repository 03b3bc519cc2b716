/*
 * Opens rts.log for appending on the serial executor, closing any writer that is already open
 * first.
 */
package com.alvavan.xueba.util;


import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

final class LogOpenTask implements Runnable {
    @Override
    public void run() {
        if (LogUtil.writer != null) {
            try {
                LogUtil.writer.flush();
                LogUtil.writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            LogUtil.writer = null;
        }
        try {
            String rtsLogFilePath = LogUtil.getLogDirectory() + "/" + "rts.log";
            File rtsFile = new File(rtsLogFilePath);
            if (rtsFile.exists()) {
                // The age is in milliseconds; taking the absolute value also catches a timestamp
                // in the future. A file older than a day (86,400,000 ms) is deleted, so the log
                // starts fresh.
                long days = Math.abs(System.currentTimeMillis() - rtsFile.lastModified());
                if (days > 24 * 60 * 60 * 1000) {
                    rtsFile.delete();
                }
            }

            // Uses a 2 KiB buffer in append mode. If opening throws, the writer stays null and
            // writes are skipped.
            LogUtil.writer = new BufferedWriter(new FileWriter(rtsLogFilePath, true), 2 * 1024);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
