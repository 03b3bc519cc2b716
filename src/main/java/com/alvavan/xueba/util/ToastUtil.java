/*
 * Static helpers that the screens call for toasts, main-thread posting, dp conversion, screen
 * sizes and resources. Apart from toasts, most methods pass straight through to ViewUtils. Toasts
 * are built inside a runnable handed to ViewUtils.runOnUiThread, and the newest one is kept in a
 * shared static field so that cancel can hide it. Several differently named methods are aliases
 * for the same call, so callers may use any of them.
 */
package com.alvavan.xueba.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Toasts, the main-thread handler and screen sizes, as the screens call them; a facade over
 * ViewUtils / AppUtils. Toasts may be shown from any thread.
 */
public class ToastUtil {
    /**
     * The most recently shown toast; each show replaces it, so cancel reaches only the newest.
     */
    private static Toast toast;

    public static void show(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Made inside the runnable, so the toast is created where ViewUtils.runOnUiThread
                // runs it.
                toast = Toast.makeText(getContext(), text, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    public static void showToast(String text) {
        show(text);
    }

    /**
     * Does nothing when no toast has been shown yet.
     */
    public static void cancel(Context context) {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static Handler getHandler() {
        return ViewUtils.getMainHandler();
    }

    /**
     * Returns Handler.post's result, which is false when the message could not be queued.
     */
    public static boolean post(Runnable r) {
        return getHandler().post(r);
    }

    public static boolean postDelayed(Runnable r, long delayMillis) {
        return getHandler().postDelayed(r, delayMillis);
    }

    /**
     * Same as postDelayed.
     */
    public static boolean runDelayed(Runnable r, long delayMillis) {
        return postDelayed(r, delayMillis);
    }

    public static void removeCallbacks(Runnable r) {
        getHandler().removeCallbacks(r);
    }

    public static void runOnUiThread(Runnable r) {
        ViewUtils.runOnUiThread(r);
    }

    /**
     * dpToPx, dp2px, dipToPx, dip2px and dp all give the same ViewUtils.dp2px result.
     */
    public static int dpToPx(float dp) {
        return ViewUtils.dp2px(dp);
    }

    public static int dp2px(float dp) {
        return ViewUtils.dp2px(dp);
    }

    public static int dipToPx(float dp) {
        return ViewUtils.dp2px(dp);
    }

    public static int dip2px(float dp) {
        return ViewUtils.dp2px(dp);
    }

    public static int dp(float dp) {
        return ViewUtils.dp2px(dp);
    }

    public static int getScreenWidth() {
        return ViewUtils.getScreenWidth();
    }

    public static int getScreenHeight() {
        return ViewUtils.getScreenHeight();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return ViewUtils.getDisplayMetrics();
    }

    public static int getDimensionPixelSize(int resId) {
        return ViewUtils.getDimensionPixelSize(resId);
    }

    /**
     * Returns one colour value, while getColor returns the whole ColorStateList.
     */
    public static int getColorValue(int resId) {
        return ViewUtils.getColor(resId);
    }

    public static ColorStateList getColor(int resId) {
        return ViewUtils.getResources2().getColorStateList(resId);
    }

    public static Context getContext() {
        return ViewUtils.getContext();
    }

    public static String getMetaData(Context context, String key) {
        return ViewUtils.getMetaData(context, key);
    }

    /**
     * Called before a screen is created: screen sizes are read afresh.
     */
    public static void setupWindow() {
        ViewUtils.displayMetrics = null;
    }

    public static String getImei() {
        // Any exception, such as a missing phone-state permission or a null manager, yields null.
        try {
            TelephonyManager tm = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getGoldName() {
        return "金币";
    }

    public static boolean isLargeScreen() {
        return ViewUtils.isTabletLayout();
    }

    public static boolean useTranslucentText() {
        return false;
    }
}
