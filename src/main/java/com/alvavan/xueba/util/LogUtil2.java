/*
 * Sends each one-argument call with the tag fast to the next level's two-argument overload; only
 * warn and error write to android.util.Log, so info(msg) logs a warning, warn(msg) an error, and
 * verbose(msg) and debug(msg) reach empty methods.
 */
package com.alvavan.xueba.util;

import android.util.Log;

/**
 * 错误日志打印
 */
public class LogUtil2 {

    public static void verbose(String msg) {
        debug("fast", msg);
    }

    public static void verbose(String tag, String msg) {
    }

    public static void debug(String msg) {
        info("fast", msg);
    }

    public static void debug(String tag, String msg) {
    }

    public static void info(String msg) {
        warn("fast", msg);
    }

    public static void info(String tag, String msg) {
    }

    public static void warn(String msg) {
        error("fast", msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
