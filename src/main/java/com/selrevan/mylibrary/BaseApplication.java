package com.selrevan.mylibrary;

import android.app.Application;

/**
 * The library's application: the app-wide Context, the main thread's id, and the auth key sent
 * with requests.
 */
public class BaseApplication extends Application {
    private static BaseApplication instance;
    public long mainThreadId;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mainThreadId = Thread.currentThread().getId();
    }

    /**
     * The auth token; empty when no one is logged in.
     */
    public String getAppKey() {
        return "";
    }
}
