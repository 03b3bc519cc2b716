/*
 * Appends one message to rts.log on the serial queue and re-arms the idle close.
 */
package com.alvavan.xueba.util;


import java.io.IOException;
import java.util.Date;

final class LogWriteTask implements Runnable {
    final String message;

    LogWriteTask(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        if (LogUtil.writer != null) {
            try {
                // Messages starting with two newlines are written raw as separators. Others get a
                // timestamp prefix: "join" becomes the formatted time, a colon, "join" and a
                // newline.
                if (message.startsWith("\n\n")) {
                    LogUtil.writer.write(message + "\n");
                } else {
                    LogUtil.writer.write(LogUtil.dateFormat.format(new Date()) + ":" + message + "\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Removing and then posting makes the close fire 180,000 ms after the latest write, even
        // when the writer was null.
        ViewUtils.removeCallbacks(LogUtil.flushTask);
        ViewUtils.postDelayed(LogUtil.flushTask, 3 * 60 * 1000);
    }
}
