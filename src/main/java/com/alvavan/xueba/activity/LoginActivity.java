/*
 * Runs the login screen: it checks the typed username and password, encodes the password with
 * PasswordEncoder, and sends a LoginTo carrying the device entity built in initData to
 * ApiUrls.LOGIN through login(). login() ties a LoadingDialog to the request and leaves the
 * response to LoginRequestCallback. QQ login is started with Tencent.login, and its result comes
 * back through onActivityResult with request code 10100, which passes it to the LoginQQListener
 * held in mIUiListener. Registration and password recovery are opened for result, and a successful
 * return from registration closes this screen as well.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.base.Util;
import com.alvavan.xueba.bean.DevicesEntity;
import com.alvavan.xueba.bean.LoginTo;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.http.RequestParams;
import com.alvavan.xueba.util.PasswordEncoder;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;

/**
 * 登录页面
 */
@TypeRange(R.layout.act_login)
public class LoginActivity extends BaseActivity {
    @FieldMarker
    Button btn_login;
    @FieldMarker
    private Button btn_regist, btn_forget, btn_qq;
    private EditText et_username, et_password;
    @FieldMarker
    private Button btn_clearemail, btn_clearpassword;
    private TextView tv_title;

    DevicesEntity devices;
    private Tencent mTencent;
    private UserInfo mQQUserInfo;

    /**
     * Re-entry guard for onClick: it is set on entry and must be cleared on every exit, because a
     * path that returned while it was true would make all later clicks be ignored.
     */
    private boolean mClickFlag = false;

    /**
     * Created with the activity so the same listener serves both Tencent.login and the result
     * handed over in onActivityResult.
     */
    private IUiListener mIUiListener = new LoginQQListener(this);

    // 供回调类调用私有的 login 方法
    static void requestLogin(LoginActivity activity, String url, RequestParams params) {
        activity.login(url, params);
    }

    @Override
    public final void initData(Bundle savedInstanceState) {
        tv_title.setText("登录");
        // 检查更新
        com.umeng.update.c.a();
        com.umeng.update.c.a(this);
        // 渠道0不显示注册按钮
        if (BaseApplication.appChannel == 0
                || BaseApplication.appChannel == 3) {
            if (BaseApplication.appChannel == 0) {
                btn_regist.setVisibility(View.GONE);
            }
        }
        // 隐藏QQ登陆按钮
        btn_qq.setVisibility(View.INVISIBLE);

        // Built once here and attached to every login request, so initData has to run before the
        // login button is used.
        devices = BaseApplication.getInstance().buildDeviceEntity(LoginActivity.this);

        et_password.setOnKeyListener(new LoginPasswordKeyListener(this));

        // 关闭之前打开的所有页面
        ArrayList<Activity> activityStack = BaseActivity.activityStack;
        int size = activityStack.size();
        // Stopping at size - 1 finishes every entry except the last one in the stack; with zero or
        // one entries nothing is finished.
        for (int i = 0; i < size - 1; i++) {
            activityStack.get(i).finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results under 10100 are handed to Tencent.handleResultData with the QQ listener; a null
        // Intent is skipped.
        if (requestCode == 10100) { // QQ
            if (data != null) {
                Log.i("fast", data.toString());
                Tencent.handleResultData(data, mIUiListener);
            }
        } else if (requestCode == 2 && resultCode == RegistActivity.RESULT_OK) {
            this.finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        if (mClickFlag) {
            return;
        }
        mClickFlag = true;
        switch (v.getId()) {
            case R.id.btn_clearemail: // 清空邮件编辑框
                et_username.setText("");
                break;
            case R.id.btn_clearpassword: // 清空密码编辑框
                et_password.setText("");
                break;
            case R.id.btn_login:
                // Here the flag is reset before returning, whereas the register and forget cases
                // leave via break and reach the reset at the end.
                if (!Util.isConnect(this)) {
                    ToastUtil.show("网络连接失败，请检查您的网络设置");
                    mClickFlag = false;
                    return;
                }

                String username = et_username.getText().toString();
                String password = et_password.getText().toString();

                if (username.length() == 0) {
                    ToastUtil.show("请输入用户名");
                    mClickFlag = false;
                    return;
                }

                if (password.length() == 0) {
                    ToastUtil.show("请输入密码");
                    mClickFlag = false;
                    return;
                }
                // An empty password is reported by the check above; accepted lengths are 2 to 16
                // inclusive, so 1 or 17 characters are rejected and exactly 16 passes.
                if (password.length() < 2 || password.length() > 16) {
                    ToastUtil.show("密码限制输入2-16位字符");
                    mClickFlag = false;
                    return;
                }
                LoginTo login = new LoginTo();
                login.setUsername(username);
                // Only the encoded form of the password is placed in the request body.
                login.setPassword(PasswordEncoder.encode(password));
                login.setDevice(devices);
                RequestParams params = new RequestParams();
                params.setBody(login);
                login(ApiUrls.LOGIN, params);
                break;
            case R.id.btn_regist:
                if (!Util.isConnect(this)) {
                    ToastUtil.show("网络连接失败，请检查您的网络设置");
                    break;
                }
                startActivityForResult(new Intent(LoginActivity.this, RegistActivity.class), 2);
                break;
            case R.id.btn_forget:
                if (!Util.isConnect(this)) {
                    ToastUtil.show("网络连接失败，请检查您的网络设置");
                    break;
                }
                startActivityForResult(new Intent(this, ForgetActivity.class), 1);
                break;
            case R.id.btn_qq:
                // The Tencent instance and its user info are created on the first QQ click and
                // rebuilt if either one is missing.
                if (mTencent == null || mQQUserInfo == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
                    mQQUserInfo = new UserInfo(this, mTencent.getQQToken());
                }
                mTencent.login(this, "all", mIUiListener);
                break;
            default:
                break;
        }
        // Reached by every case that does not return early, reopening the handler for the next
        // click.
        mClickFlag = false;
    }

    private void login(String url, RequestParams params) {
        // The dialog is cancelable and receives the handle returned by HttpClientPool.request;
        // LoginRequestCallback is given the activity, the dialog and the URL for handling the
        // response.
        final LoadingDialog ld = new LoadingDialog(this);
        ld.setCancelable(true);
        ld.setMessage("登陆中...");
        ld.setRequest(
                HttpClientPool.getInstance().request(url, params, new LoginRequestCallback(this, this, ld, url)));
    }
}
