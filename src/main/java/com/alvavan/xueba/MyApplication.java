/*
 * Sets up process-wide state at startup: the image loader caches in memory and on disk and fetches
 * network images through ServerConfig.redirect, then the saved login is restored. initConfig is
 * called by WelcomeActivity.start before it leaves the splash, and it loads the saved grades and
 * LaTeX mode. Other methods build a device record, chain a crash logger in front of the existing
 * handler, and keep the start time and coins in preferences. The statics filled here (token,
 * currentUser, grades, latexFastMode) are shared with BaseApplication and read by the screens.
 */
package com.alvavan.xueba;

import android.app.Application;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alvavan.xueba.bean.DevicesEntity;
import com.alvavan.xueba.bean.Grade;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.config.ServerConfig;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app: restores the saved login (token and user), keeps the grades, and sets up the image
 * loader, whose downloads follow the backend setting (ServerConfig).
 */
public class MyApplication extends BaseApplication {
    public static Application instance;
    public static ArrayList<Grade> grades = new ArrayList<>();
    public static boolean latexFastMode;
    public static boolean enableFlag;
    public static int shareMode;
    public static int appType;
    /**
     * WelcomeActivity.onBackPressed shows the channel toast only when this equals 2.
     */
    public static int exitHintCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Stored in the shared static imageOptions, which WelcomeActivity passes to loadImage for
        // the splash ad.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(imageOptions)
                .imageDownloader(new BaseImageDownloader(this) {
                    @Override
                    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
                        // Only network fetches are rewritten; this downloader reads file, content
                        // and asset URIs by their scheme, without the redirect.
                        return super.getStreamFromNetwork(ServerConfig.redirect(imageUri), extra);
                    }
                }).build());
        // Runs after the loader is set up, so the saved login is in memory before any screen
        // starts.
        initStatics();
    }

    /**
     * Restores the saved token and user.
     */
    public static void initStatics() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // The token is replaced on every call, "" when none is saved; the user is read only while
        // none is in memory, so a user already held wins over the saved copy.
        token = prefs.getString("token", "");
        if (currentUser == null) {
            currentUser = prefs.getObject(UserEntity.class);
        }
    }

    /**
     * Restores the saved settings: the grades and the LaTeX mode.
     */
    public void initConfig() {
        PrefsHelper prefs = PrefsHelper.getInstance();
        // A null default tells "never saved" apart from saved text; in that case the current list
        // stays.
        String saved = prefs.getString("grades", null);
        if (saved != null) {
            List<Grade> list = JSON.parseArray(saved, Grade.class);
            if (list != null) {
                // Assigns a new list rather than filling the old one, so code still holding the
                // old list does not see the change.
                grades = new ArrayList<>(list);
            }
        }
        latexFastMode = prefs.getBoolean("isLatexFastType", false);
        // the WebView path (compatible mode) shows formulas from a pool of preloaded WebViews
        com.alvavan.xueba.util.LaTeXViewPool.getInstance().init(this);
    }

    public UserEntity getCurrentUser() {
        // Loads the saved user lazily; callers such as WelcomeActivity.start still check the
        // result for null.
        if (currentUser == null) {
            currentUser = PrefsHelper.getInstance().getObject(UserEntity.class);
        }
        return currentUser;
    }

    public UserEntity getUserInfo() {
        return getCurrentUser();
    }

    public DevicesEntity collectDeviceInfo() {
        DevicesEntity device = new DevicesEntity();
        UserEntity user = getCurrentUser();
        if (user != null) {
            device.setUid(user.getUid());
        }
        device.setDeviceid(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        device.setDevicename(Build.MODEL);
        device.setDevicetype(Build.DEVICE);
        device.setOsname("android");
        device.setOsversion(Build.VERSION.RELEASE);
        device.setManufactuser(Build.MANUFACTURER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Written as width x height in pixels, for example 1080x1920.
        device.setScreensize(dm.widthPixels + "x" + dm.heightPixels);
        device.setImei(ToastUtil.getImei());
        device.setCreatetime(new Date());
        device.setFingerprint(Build.FINGERPRINT);
        return device;
    }

    /**
     * Logs an uncaught error before the default handler ends the app.
     */
    public void initCrashHandler() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Prevents a second install: the anonymous handler's class name (MyApplication$1) starts
        // with this class's name, so a repeat call finds it and returns.
        if (previous != null && previous.getClass().getName().startsWith(getClass().getName())) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                Log.e("crash", "uncaught in " + t.getName(), e);
                if (previous != null) {
                    // Passing the error to the earlier handler keeps the normal crash behaviour
                    // after the log line.
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    public static void recordStartTime() {
        // Milliseconds since the epoch; getLastStartTime returns 0 until this has run once.
        PrefsHelper.getInstance().putLong("StartTime", System.currentTimeMillis());
    }

    public static long getLastStartTime() {
        return PrefsHelper.getInstance().getLong("StartTime", 0);
    }

    /**
     * The coin balance last received from the server.
     */
    public static int getCurrentVersionCoins() {
        return PrefsHelper.getInstance().getInt("coins", 0);
    }
}
