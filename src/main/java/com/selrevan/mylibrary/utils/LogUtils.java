package com.selrevan.mylibrary.utils;

import android.util.Log;

/**
 * Log output of the library under one tag.
 */
public class LogUtils {
    private static final String TAG = "mylibrary";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
