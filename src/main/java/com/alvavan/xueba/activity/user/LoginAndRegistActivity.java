/*
 * Checks for an app update, clears the saved token in memory and in preferences, finishes every
 * tracked activity except the last in the list, and shows a welcome image chosen by the screen's
 * aspect ratio. The login and register buttons each record a click event and open their screen for
 * a result. Any RESULT_OK coming back opens MainActivity and closes this page.
 */
package com.alvavan.xueba.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.download.AppUpdateChecker;
import com.alvavan.xueba.util.ShareUtils;

import java.util.ArrayList;

/**
 * 登录注册页
 */
@TypeRange(min = R.layout.activity_login_regist)
public class LoginAndRegistActivity extends BaseActivity {
    private ImageView iv_4_3, iv;
    @FieldMarker
    private Button btn_login, btn_regist;

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        setStatusBarDark(true);
        AppUpdateChecker mAppUpdateChecker = new AppUpdateChecker(null);
        mAppUpdateChecker.checkForUpdate(this);
        // 清除token
        MyApplication.token = "";
        // Writes the same empty value to preferences so the stored copy matches the cleared
        // in-memory token.
        PrefsHelper.getInstance().putString("token", MyApplication.token);
        // 结束除最后一个以外的所有页面
        ArrayList<Activity> activitys = BaseActivity.activitys;
        // The last entry in the list is left running; with an empty list the bound is -1 and the
        // loop does nothing.
        int size = activitys.size() - 1;
        for (int i = 0; i < size; i++) {
            activitys.get(i).finish();
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Adding 0f forces float division; integer division would give 0 and always pass. A
        // 1080x1920 screen gives 0.5625 and loads welcome3.png into iv, while 1536x2048 gives 0.75
        // and loads the 4:3 image into iv_4_3.
        boolean isGalaxyNote = dm.widthPixels / (dm.heightPixels + 0f) <= .7f;
        if (isGalaxyNote) {
            Glide.with(this)
                    .load("file:///android_asset/welcome3.png")
                    .placeholder(android.R.drawable.ic_menu_gallery).into(iv);
        } else {
            Glide.with(this)
                    .load("file:///android_asset/welcome3_4_3.png")
                    .placeholder(android.R.drawable.ic_menu_gallery).into(iv_4_3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so a successful return from either login (0) or register (1)
        // leads to the home page.
        if (resultCode == RESULT_OK) {
            // 登录或注册成功，进入首页。
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_login) {
            //统计点击该按钮的访问次数
            ShareUtils.reportEvent(v.getContext(), "登录注册页登录点击次数");

            startActivityForResult(new Intent(this, LoginActivity.class), 0);
        } else if (v == btn_regist) {
            //统计点击该按钮的访问次数
            ShareUtils.reportEvent(v.getContext(), "登录注册页注册点击次数");

            startActivityForResult(new Intent(this, RegistActivity.class), 1);
        }
    }
}
