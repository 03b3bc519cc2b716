package com.alvavan.xueba;

import android.app.Activity;

import com.alvavan.xueba.bean.UserEntity;
import com.umeng.analytics.MobclickAgent;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The app-wide state: the logged-in user, the token ("" when logged out, "Token x" when logged in)
 * and the image options.
 */
public class BaseApplication extends com.selrevan.mylibrary.BaseApplication {
    public static UserEntity currentUser;
    public static String token = "";
    public static DisplayImageOptions imageOptions;
    /** The distribution channel's kind; 2 shows the recommended-apps entry. */
    public static int channelType;

    /** The screen in front, as the older screens report it. */
    public static Activity currentActivity;
    private static final SyncManager syncManager = new SyncManager();

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void clearCurrentActivity(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** Restores the saved token and user (after a login on the older screens). */
    public static void init() {
        MyApplication.initStatics();
    }

    public static SyncManager getSyncManager() {
        return syncManager;
    }

    /** Tells the analytics service who is signed in, as the main screen does. */
    public static void reportAppKey() {
        if (currentUser != null) {
            MobclickAgent.onProfileSignIn("" + currentUser.getUid());
        }
    }

    /** This build has no push service, so a signed-in user has nothing to register. */
    public void initPushIfLoggedIn() {
    }

    public static BaseApplication getInstance() {
        return (BaseApplication) com.selrevan.mylibrary.BaseApplication.getInstance();
    }

    @Override
    public String getAppKey() {
        return token == null ? "" : token;
    }
}
