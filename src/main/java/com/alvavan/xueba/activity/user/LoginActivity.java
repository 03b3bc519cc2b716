/*
 * Signs a user in with account and password and links to registration and password recovery.
 * onClick validates the input, digests the password and builds a signed LoginTo with device info
 * collected at start. It passes that to login, which sets or clears the "code" header on the
 * pooled HTTP client and posts with a LoginResponseHandler. A click flag drops clicks that arrive
 * while one is being handled. A successful registration result opens MainActivity.
 */
package com.alvavan.xueba.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.DevicesEntity;
import com.alvavan.xueba.bean.LoginTo;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.CheckUserDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.HttpJsonEntity;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.DigestUtil;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.SignUtil;
import com.alvavan.xueba.util.ViewUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;

/**
 * 登录
 */
@TypeRange(min = R.layout.activity_login)
public class LoginActivity extends BaseActivity {

    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_clearemail;
    @FieldMarker
    private Button btn_clearpassword;
    @FieldMarker
    private Button btn_forget;
    @FieldMarker
    private Button btn_regist;
    @FieldMarker
    Button btn_login;

    private TextView tv_title;
    private EditText et_username;
    private EditText et_password;
    LoadingDialog mDialog;

    /**
     * Collected once in onContentReady and attached to every login request built in onClick.
     */
    private DevicesEntity devices;

    /**
     * Set at the start of onClick and cleared on every exit path; while it is set, further clicks
     * return at once.
     */
    private boolean mClickFlag = false;
    CheckUserDialog mCheckUserDialog;

    /**
     * 登录
     *
     * @param url    登录接口
     * @param entity 登录请求体
     */
    final void login(String url, HttpJsonEntity entity, String code) {
        // The client comes from the pool, so a header change here persists for later requests on
        // it. An empty or null code removes the header so an earlier code does not stick; onClick
        // passes null, which removes it.
        AsyncHttpClient params = HttpClientPool.getInstance().getClient();
        if (TextUtils.isEmpty(code)) {
            params.removeHeader("code");
        } else {
            params.addHeader("code", code);
        }
        mDialog.showTip("登录中...");
        // The handler is given this activity, the url and the entity; the dialog keeps the request
        // handle.
        RequestHandle handle = HttpClientPool.getInstance().post(url, entity, new LoginResponseHandler(this, this, url, entity));
        mDialog.setHandle(handle);
    }

    /**
     * 注册
     */
    private void register() {
        // Network is checked before opening registration; request code 2 is the one
        // onActivityResult acts on.
        if (!CommonUtils.INSTANCE.isNetworkAvailable(this)) {
            ViewUtils.showToast("网络连接失败，请检查你的网络设置");
        } else {
            startActivityForResult(new Intent(this, RegistActivity.class), 2);
        }
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        ShareUtils.reportEvent(this, "忘记密码点击次数");
        if (!CommonUtils.INSTANCE.isNetworkAvailable(this)) {
            ViewUtils.showToast("网络连接失败，请检查你的网络设置");
        } else {
            // Request code 1 marks the recovery screen; onActivityResult takes no action for it.
            startActivityForResult(new Intent(this, ForgetActivity.class), 1);
        }
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        tv_title.setText("登录");
        btn_back.setVisibility(View.VISIBLE);

        if (MyApplication.appType > 0) {
            if (MyApplication.appType == 0) {
                btn_regist.setVisibility(View.GONE);
            }
        }

        MyApplication application = (MyApplication) MyApplication.getInstance();
        devices = application.collectDeviceInfo();
        // The last user name saved under "login_user_name" is filled in, or an empty string if
        // none is stored.
        et_username.setText(PrefsHelper.getInstance().getString("login_user_name", ""));

        // The password field gets a key listener bound to this activity.
        et_password.setOnKeyListener(new LoginKeyListener(this));
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);

        // 绑定账号和密码输入框的清空按钮
        ShareUtils.bindClear(et_username, btn_clearemail);
        ShareUtils.bindClear(et_password, btn_clearpassword);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a registration that returns RESULT_OK opens MainActivity and closes the login
        // screen; the super call still runs in every case.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // The first click sets the flag and is handled; a click arriving while the flag is set
        // returns without doing anything.
        if (!mClickFlag) {
            mClickFlag = true;
        } else {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_login:
                // Checks run in order: network, empty account, space in account, empty password,
                // then length 2 to 16. The first failure shows its toast, so "ab cd" with any
                // password gets the space message.
                if (!CommonUtils.INSTANCE.isNetworkAvailable(this)) {
                    ViewUtils.showToast("网络连接失败，请检查你的网络设置");
                    // Each early return must reset the flag itself, because the reset at the end
                    // of the method is skipped; without it every later click would be ignored.
                    mClickFlag = false;
                    return;
                } else {
                    String account = et_username.getText().toString();
                    String password = et_password.getText().toString();
                    if (account.length() == 0) {
                        ViewUtils.showToast("请输入用户名");
                        mClickFlag = false;
                        return;
                    } else if (account.contains(" ")) {
                        ViewUtils.showToast("用户名不能包含空格");
                        mClickFlag = false;
                        return;
                    } else if (password.length() == 0) {
                        ViewUtils.showToast("请输入密码");
                        mClickFlag = false;
                        return;
                    } else if (password.length() < 2 || password.length() > 16) {
                        ViewUtils.showToast("密码限制输入2-16位字符");
                        mClickFlag = false;
                        return;
                    } else {
                        // The plain password is replaced by its digest, and the signature is built
                        // from the account and that digest, not from the plain text.
                        password = DigestUtil.digest(password);
                        LoginTo login = new LoginTo();
                        login.setUsername(account);
                        login.setPassword(password);
                        login.setDevice(devices);
                        login.setSignature(SignUtil.buildLoginSign(this, account, password));
                        HttpJsonEntity entity = new HttpJsonEntity(false);
                        entity.setPayload(login);
                        // A null code makes login remove any "code" header left from an earlier
                        // request.
                        login(ApiUrls.authUrl, entity, null);
                    }
                }
                break;
            case R.id.btn_forget:
                forgetPassword();
                break;
            case R.id.btn_regist:
                register();
                break;
            case R.id.btn_clearemail://清除账号
                et_username.setText("");
                break;
            case R.id.btn_clearpassword://清除密码
                et_password.setText("");
                break;
        }
        // Clears the flag for every case that reaches the end of the switch, including ids not
        // listed.
        mClickFlag = false;
    }
}
