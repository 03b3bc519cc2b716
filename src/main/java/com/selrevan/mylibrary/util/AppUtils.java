/*
 * Static helpers that reach the application through BaseApplication: resource and display lookups,
 * dp/sp/px conversion, manifest metadata, keyboard hiding and main-thread dispatch. Display
 * metrics, the main-thread Handler and package info are each built on first use and cached in
 * static fields. showToast and runOnUiThread compare the caller's thread id with the stored
 * main-thread id, then either run the work at once or post it to the main Handler, so callers on
 * any thread can use them.
 */
package com.selrevan.mylibrary.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selrevan.mylibrary.BaseApplication;

/**
 * Description: App通用工具类
 */
public class AppUtils {

    /**
     * Filled by the first getDisplayMetrics call; it is public, so code reading the field directly
     * before that call sees null.
     */
    public static DisplayMetrics displayMetrics=null;

    private static Handler mainHandler=null;
    private static PackageInfo packageInfo=null;

    public static DisplayMetrics getDisplayMetrics() {
        if (displayMetrics == null) {
            displayMetrics = getContext().getResources().getDisplayMetrics();
        }
        return displayMetrics;
    }
    public static int getDimensionPixelSize(int resId){
        return getResources2().getDimensionPixelSize(resId);
    }
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static Resources getResources2() {
        return getContext().getResources();
    }


    /**
     * Divides by density without rounding: at density 2.0, 30 px gives 15.0 dp.
     */
    public static float px2dp(int px) {
        final float scale = getDisplayMetrics().density;
        return px / scale;
    }

    public static int dp2px(float dpValue) {
        final float scale = getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10.5 dp at
        // density 1.5 is 15.75 + 0.5 = 16.25, giving 16 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int sp2px(float spValue) {
        // scaledDensity also includes the user's font size setting, so the same value can give
        // more pixels here than through dp2px.
        final float scaledDensity = getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }

    public static Context getContext() {
        return BaseApplication.getInstance();
    }

    public static String getMetaData(Context context, String key) {
        // Returns null for a null context, an empty key, an unknown package, absent metadata, or a
        // key whose value Bundle.getString does not return as a string.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo appInfo = packageManager.getApplicationInfo(context.getPackageName(),
                        PackageManager.GET_META_DATA);

                if (appInfo != null && appInfo.metaData != null) {
                    return appInfo.metaData.getString(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getColor(int colorId){
        return getResources2().getColor(colorId);
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when there is no such resource, and the method then returns 0.
        int resourceId = getResources2().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources2().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    public static String getString2(int resId) {
        return getResources2().getString(resId);
    }
    public static void hideKeyboard(Activity activity) {
        // Returns without doing anything when no view has focus or the focused view has no window
        // token; the activity itself must not be null.
        if (activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null) {
            return;
        }
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * 显示Toast 当前可以在非UI线程里面直接调用
     *
     * @param text
     */
    public static void showToast(String text) {
        if (isMainThread()) {
            showToastNow(text);
        } else {
            // Off the main thread the text is wrapped in a ToastRunnable and queued on the main
            // Handler, so the toast appears after the main thread's current work.
            post(new ToastRunnable(text));
        }
    }
    public static void showToastRes(int resId) {
        showToast(AppUtils.getString2(resId));
    }
    public static long getMainThreadId() {
        return BaseApplication.getInstance().mainThreadId;
    }

    public static boolean isMainThread() {
        // The answer depends on the id stored on the BaseApplication instance being the main
        // thread's id.
        if (Thread.currentThread().getId() == getMainThreadId()) {
            return true;
        } else {
            return false;
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (isMainThread()) {
            // On the main thread the runnable finishes before this method returns; otherwise it is
            // posted and runs later.
            runnable.run();
        } else {
            post(runnable);
        }
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidthDp() {
        // The float result is truncated: 1080 px at density 2.75 is 392.7, giving 392.
        return (int) (getDisplayMetrics().widthPixels / getDisplayMetrics().density);
    }

    public static int getScreenHeightDp() {
        return (int) (getDisplayMetrics().heightPixels / getDisplayMetrics().density);
    }

    static void showToastOnUi(String text) {
        showToastNow(text);
    }

    /**
     * Uses the application context and LENGTH_SHORT, and must run on the main thread, which
     * showToast and ToastRunnable arrange.
     */
    private static void showToastNow(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static boolean post(Runnable r) {
        // Returns Handler.post's result, which is false when the main looper is quitting.
        return getMainHandler().post(r);
    }

    public static void removeCallbacks(Runnable r) {
        getMainHandler().removeCallbacks(r);
    }
    public static boolean postDelayed(long delayMillis, Runnable r) {
        // Same as postDelayed(Runnable, long) with the arguments in the other order.
        return postDelayed(r, delayMillis);
    }
    public static boolean postDelayed(Runnable r, long delayMillis) {
        return getMainHandler().postDelayed(r, delayMillis);
    }

    public static Handler getMainHandler() {
        if (mainHandler == null) {
            // Bound to the main looper, so posted work runs on the UI thread whichever thread
            // first creates the Handler.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static PackageInfo getPackageInfo() {
        // On NameNotFoundException the field stays null and null is returned, so the next call
        // tries again; GET_ACTIVITIES also fills the activity list.
        if (packageInfo == null) {
            try {
                packageInfo = AppUtils.getContext().getPackageManager()
                        .getPackageInfo(AppUtils.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return packageInfo;
    }


}
