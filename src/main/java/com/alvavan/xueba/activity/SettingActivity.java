/*
 * Settings screen that routes each tapped row to its action: password change, course rules fetched
 * over HTTP, cache clearing, device test, update check, logout dialog and about page.
 * onContentReady creates one cancelable LoadingDialog and submits CacheSizeTask to TaskExecutor.
 * The same dialog is then used by the course-rule request, the ErrorView callbacks and the
 * cache-clearing branch. The static accessors expose that dialog and the cache label to the task
 * classes.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.rts.test.RtsTestActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.download.AppUpdateChecker;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.TaskExecutor;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.contract.ErrorView;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import kotlin.Lazy;
import kotlin.LazyKt;

@TypeRange(value = R.layout.activity_setting)
public final class SettingActivity extends BaseActivity implements ErrorView {
    @FieldMarker
    private Button btn_back;

    private TextView tv_title;

    @FieldMarker
    private TextView tv_change_password;
    @FieldMarker
    private TextView tv_cache;
    @FieldMarker
    private TextView tv_about;
    @FieldMarker
    private TextView tv_ver;
    @FieldMarker
    private TextView tv_logout;
    @FieldMarker
    private TextView tv_course_tip;
    @FieldMarker
    private TextView tv_phone_test;
    private LoadingDialog mDialog;


    @Override
    public void onContentReady(Bundle savedInstanceState) {
        // The dialog has to exist before any click, because the course-rule and cache branches and
        // showError/showEmpty all call it; being cancelable lets the user dismiss a loading tip
        // that never ends.
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);
        btn_back.setVisibility(View.VISIBLE);
        tv_title.setText("设置");
        //应用版本
        tv_ver.setText("5.1.28");
        //缓存

        TaskExecutor.getInstance().submit(new CacheSizeTask(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_password: {//修改密码
                ShareUtils.reportEvent(this, "点击修改密码次数");
                Intent intent = new Intent(this, JustFragmentActivity.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            }
            case R.id.tv_course_tip: {//上课规则
                ShareUtils.reportEvent(this, "点击上课规则次数");
                // The request starts first and its handle goes to showError, which here just puts
                // the loading tip up; the reply is handled by SettingResponseHandler, built with
                // this activity.
                ResponseHandlerInterface handler = new SettingResponseHandler(this);
                RequestHandle handle = HttpClientPool.getInstance().get(ApiUrls.courseDescriptionsUrl, (RequestParams) null, handler);
                showError("加载中...", handle);
                break;
            }
            case R.id.tv_cache://清除缓存
            {
                ShareUtils.reportEvent(this, "点击清除缓存次数");
                // Work is skipped only when the label reads exactly 0.0M. Any other text,
                // including a label CacheSizeTask has not yet updated, shows the 清理中... tip and
                // submits ClearCacheTask.
                if ("0.0M".equals(tv_cache.getText())) {
                    ViewUtils.showToast("无需清理");
                    break;
                }
                mDialog.showTip("清理中...");
                TaskExecutor.getInstance().submit(new ClearCacheTask(this));
                break;
            }
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.tv_phone_test: {
                ShareUtils.reportEvent(this, "点击设备检测次数");
                RtsTestActivity.Companion.launch(this);
                break;
            }
            case R.id.tv_ver: {
                new AppUpdateChecker(this).checkForUpdate(this);
                break;
            }
            case R.id.tv_logout:
                // The dialog is built on the first tap through the lazy delegate and reused on
                // later taps.
                getLogoutDialog().show();
                break;
            case R.id.tv_about:
                ShareUtils.reportEvent(this, "点击关于学吧次数");
                startActivity(new Intent(this, AboutMeActivity.class));
                break;
        }
    }


    //供同包的任务类访问加载对话框
    public static final LoadingDialog getDialog(SettingActivity activity) {
        return activity.mDialog;
    }

    //供同包的任务类访问缓存大小显示
    public static final TextView getCacheView(SettingActivity activity) {
        return activity.tv_cache;
    }

    /**
     * Opens TipActivity with flag 11 and the given text under content, unlike OptionActivity's
     * explanation button, which uses flag 10 and no content.
     */
    public final void startTipActivity(String data) {
        startActivity(new Intent(this, TipActivity.class)
                .putExtra("flag", 11)
                .putExtra("content", data));
    }

    /**
     * ErrorView hook: the message is put into the shared loading dialog through showTip, the same
     * call the cache branch uses for its progress text.
     */
    @Override
    public void showError(String error, RequestHandle handle) {
        mDialog.showTip(error);
    }

    /**
     * Closes the shared loading dialog, ending whatever tip showError or the cache branch put up.
     */
    @Override
    public void showEmpty() {
        mDialog.dismiss();
    }

    /**
     * The Lazy is raw, so the result is cast here. LazyKt.lazy defaults to synchronized
     * initialization, so LogoutDialogFactory runs at most once, and only when this is first
     * called.
     */
    private final BottomDialog getLogoutDialog() {
        return (BottomDialog) tipDialogDelegate.getValue();
    }

    //退出登录对话框，首次使用时才创建
    private final Lazy tipDialogDelegate = LazyKt.lazy(new LogoutDialogFactory(this));
}
