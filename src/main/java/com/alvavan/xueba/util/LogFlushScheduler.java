/*
 * Posted with a delay after each log write; when it fires it queues the writer close.
 */
package com.alvavan.xueba.util;

final class LogFlushScheduler implements Runnable {
    @Override
    public void run() {
        LogUtil.closeLogWriter();
    }
}
