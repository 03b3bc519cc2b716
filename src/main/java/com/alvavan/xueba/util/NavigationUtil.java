/*
 * Static helpers for moving between screens: logging out to the login screen, dialling a number,
 * and routing a redirect code to a target activity. navigate picks the target by code. On
 * MainActivity, codes 5 and 10 set a message on the current activity instead of starting a new
 * one. logout clears the saved and in-memory token before closing the open screens, so the login
 * screen starts with no token.
 */
package com.alvavan.xueba.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.activity.p2pcourse.BookCourseStep1Activity;
import com.alvavan.xueba.activity.rts.ReportActivity;
import com.alvavan.xueba.activity.user.LoginAndRegistActivity;
import com.alvavan.xueba.activity.user.PerfectActivity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.LoadingDialog;

/**
 * 导航工具类
 */
public class NavigationUtil {

    /**
     * 退出登录
     * 移除当前token,并启动登录页面
     */
    public static void logout() {
        // This form always shows the "used on another device" toast.
        logout(true);
    }

    /**
     * 打电话
     *
     * @param activity
     * @param telStr
     */
    public static void dial(Activity activity, String telStr) {
        // ACTION_CALL places the call directly; any failure from startActivity is caught and only
        // printed.
        Intent intent = new Intent(Intent.ACTION_CALL);
        // telStr must not be null; trim strips surrounding spaces before the tel: URI is built.
        Uri data = Uri.parse("tel:" + telStr.trim());
        intent.setData(data);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Opens a page by name from the screen that holds the dialog: "mainpage" is the main screen. */
    public static void open(LoadingDialog dialog, String page) {
        // Any other page name does nothing.
        if ("mainpage".equals(page)) {
            dialog.getContext().startActivity(new Intent(dialog.getContext(), MainActivity.class));
        }
    }

    public static void navigate(BaseActivity activity, int redirect) {
        if (activity instanceof MainActivity) {
            switch (redirect) {
                case 1://跳转到完善资料页面
                    activity.startActivity(new Intent(activity, PerfectActivity.class));
                    break;
                case 5:
                    // Codes 5 and 10 exist only in this branch; from other activities they fall to
                    // the default case and open MainActivity.
                    activity.setMessage(null, MainActivity.Companion.getHistoryMessage());
                    break;
                case 10:
                    activity.setMessage(null, MainActivity.Companion.getBookingMessage());
                    break;
                case 17:
                    // With enableFlag false the booking page is not opened, and a toast says high
                    // school courses are coming soon.
                    if (MyApplication.enableFlag)
                        activity.startActivity(new Intent(activity, BookCourseStep1Activity.class));
                    else
                        ViewUtils.showToast("高中课程近期上线，敬请期待");
                    break;
                case 100:
                    activity.startActivity(new Intent(activity, ReportActivity.class));
                    break;
                default://主页面
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    break;
            }
        } else {
            switch (redirect) {
                case 1://跳转到完善资料页面
                    activity.startActivity(new Intent(activity, PerfectActivity.class));
                    break;
                case 17:
                    if (MyApplication.enableFlag)
                        activity.startActivity(new Intent(activity, BookCourseStep1Activity.class));
                    else
                        ViewUtils.showToast("高中课程近期上线，敬请期待");
                    break;
                case 100:
                    activity.startActivity(new Intent(activity, ReportActivity.class));
                    break;
                default://主页面
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    break;
            }
        }
    }

    /**
     * 退出登录
     * 移除当前token,并启动登录页面
     */
    public static void logout(boolean showToast) {
        // The token is cleared in preferences and in memory before any screen closes.
        PrefsHelper.getInstance().putString("token", "");
        MyApplication.token = "";

        Context context = ViewUtils.getContext();
        boolean isLogin = true;
        // Every open activity except a login screen is finished; if a login screen is already
        // open, no new one is started.
        for (Activity activity : BaseActivity.activitys) {
            if (activity instanceof LoginAndRegistActivity) {
                isLogin = false;
            } else {
                activity.finish();
            }
        }
        if (isLogin) {
            if (showToast) {
                ViewUtils.showToast("你的账号正在其他设备上使用，请重新登录");
            }
            Intent intent = new Intent(context, LoginAndRegistActivity.class);
            // NEW_TASK lets the start succeed even when the context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
