/*
 * Queued on the serial executor to flush and close the shared log writer. It is nulled even if
 * closing fails, so later writes are dropped until the writer is reopened.
 */
package com.alvavan.xueba.util;


import java.io.IOException;

final class LogCloseTask implements Runnable {

    @Override
    public void run() {
        if (LogUtil.writer != null) {
            try {
                LogUtil.writer.flush();
                LogUtil.writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogUtil.writer = null;
    }
}
