/*
 * Runs the phone-number registration screen. onContentReady wires the fields, listeners and
 * loading dialog, and clicks are debounced, then dispatched by view id. A code request is handed
 * to MobileBindVerifier, built with this activity as its ProgressView; the ProgressView methods
 * here start the countdown and drive the button and dialog. Registering validates input locally,
 * builds a signed LoginTo carrying a hashed password, and posts it to the users URL, with
 * RegistResponseHandler taking the reply.
 */
package com.alvavan.xueba.activity.user;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.JustFragmentActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.AuthEntity;
import com.alvavan.xueba.bean.DevicesEntity;
import com.alvavan.xueba.bean.LoginTo;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.download.MobileBindVerifier;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.HttpJsonEntity;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.DigestUtil;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.SignUtil;
import com.alvavan.xueba.util.ViewUtils;
import com.alvavan.xueba.contract.ProgressView;
import com.loopj.android.http.RequestHandle;

@TypeRange(min = R.layout.activity_regist)
public class RegistActivity extends BaseActivity implements ProgressView {

    private CheckBox cb_agreement;
    private EditText et_password;
    @FieldMarker
    Button btn_verification_code;
    private EditText et_verification_code;
    @FieldMarker
    Button btn_regist;
    @FieldMarker
    private TextView tv_agreement;
    /**
     * Seconds for the code countdown, set by showStatus before the countdown runnable is posted.
     */
    int time;
    EditText et_phone;
    @FieldMarker
    private Button btn_clearpassword;
    @FieldMarker
    private Button btn_clearemail;
    LoadingDialog mDialog;
    @FieldMarker
    private Button btn_back;
    private ResponseHandler<AuthEntity> mDataHandler = new RegistResponseHandler(this);
    private MobileBindVerifier presenter;
    private TextView tv_title;
    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0L;
    /**
     * Device info collected once when the content is ready and sent with every registration
     * attempt.
     */
    private DevicesEntity devices;

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        tv_title.setText("注册");
        btn_back.setVisibility(View.VISIBLE);
        // setFlags replaces every paint flag with underline, so anti-aliasing is switched back on
        // afterwards.
        TextPaint paint = tv_agreement.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);
        mDataHandler.setActivity(this);
        devices = ((MyApplication) MyApplication.getInstance()).collectDeviceInfo();
        et_password.setOnKeyListener(new RegistKeyListener(this));
        et_phone.addTextChangedListener(new PhoneTextWatcher(this));
        // Checking the box before attaching the listener keeps RegistAgreeListener from firing for
        // this default state.
        cb_agreement.setChecked(true);
        cb_agreement.setOnCheckedChangeListener(new RegistAgreeListener(this));
        presenter = new MobileBindVerifier(this);
        ShareUtils.bindClear(et_phone, btn_clearemail);
        ShareUtils.bindClear(et_password, btn_clearpassword);
    }

    @Override
    public void showStatus(String str, int time) {
        // The value is stored before the runnable is posted to the main handler, so it is already
        // in place when that runnable runs.
        this.time = time;
        Handler handler = ViewUtils.getMainHandler();
        handler.post(new VerificationCountdown(this));
    }

    @Override
    public void showError(String error, RequestHandle handler) {
        // The request handle is attached to the dialog before the message is shown in it.
        mDialog.setHandle(handler);
        mDialog.showTip(error);
    }

    @Override
    public void resetVerificationButton() {
        btn_verification_code.setEnabled(true);
        btn_verification_code.setText("获取验证码");
    }

    @Override
    public void disableVerificationButton() {
        btn_verification_code.setEnabled(false);
        btn_verification_code.setText("发送中...");
    }

    @Override
    public void showEmpty() {
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        long curTime = System.currentTimeMillis();
        // Clicks under 500 ms apart are refused: after an accepted click at 1000, one at 1300 gets
        // the toast and one at 1500 passes.
        if (curTime >= lastClickTime + 500) {
            lastClickTime = curTime;
        } else {
            ViewUtils.showToast("你点击太快了");
            return;
        }

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // This button clears the phone field.
            case R.id.btn_clearemail:
                et_phone.setText("");
                break;
            case R.id.btn_clearpassword:
                et_password.setText("");
                break;
            case R.id.tv_agreement:
                // 在线协议
                Intent intent = new Intent(this, JustFragmentActivity.class);
                intent.putExtra("flag", 3);
                intent.putExtra("url", ApiUrls.agreementUrl);
                startActivity(intent);
                break;
            case R.id.btn_verification_code:
                //1.先要验证手机号是否为空  2.检查手机格式
                CommonUtils util = CommonUtils.INSTANCE;
                // Checks run in order: network, then empty number, then format; the first failure
                // shows its toast and stops.
                if (!util.isNetworkAvailable(this)) {
                    ViewUtils.showToast("网络连接失败，请检查你的网络设置");
                    break;
                }
                // Spaces are stripped, so 123 4567 8901 is checked and sent as 12345678901.
                String number = et_phone.getText().toString().replace(" ", "");
                if (number.length() == 0) {
                    ViewUtils.showToast("请输入手机号码");
                    et_phone.requestFocus();
                    break;
                }

                boolean phoneNumber = util.isPhoneNumber(number);
                if (!phoneNumber) {
                    et_phone.requestFocus();
                    ViewUtils.showToast("请输入你当前的手机号码");
                    break;
                }

                //获取验证码
                presenter.sendVerifyCode(this, number, 1);
                break;
            case R.id.btn_regist:
                //注册
                util = CommonUtils.INSTANCE;
                if (!util.isNetworkAvailable(this)) {
                    ViewUtils.showToast("网络连接失败，请检查你的网络设置");
                    break;
                }
                number = et_phone.getText().toString().replace(" ", "");
                if (number.length() == 0) {
                    ViewUtils.showToast("请输入手机号码");
                    et_phone.requestFocus();
                    break;
                }

                phoneNumber = util.isPhoneNumber(number);
                if (!phoneNumber) {
                    et_phone.requestFocus();
                    ViewUtils.showToast("请输入你当前的手机号码");
                    break;
                }
                String code = et_verification_code.getText().toString();
                // The code must be exactly 4 characters; 3 or 5 both stop here.
                if (code.length() != 4) {
                    ViewUtils.showToast("请输入4位验证码");
                    et_verification_code.requestFocus();
                    break;
                }

                String password = et_password.getText().toString();
                // Passwords of 2 to 16 characters pass; a 1- or 17-character one is rejected.
                if (password.length() < 2 || password.length() > 16) {
                    ViewUtils.showToast("请输入2-16位密码");
                    et_password.requestFocus();
                    break;
                }
                // The dialog appears before hashing and posting, so progress shows while the
                // request runs.
                mDialog.showTip("注册中...");
                // Only the digest is sent; the same hash goes into both the payload and the
                // signature.
                String hash = DigestUtil.hash(password);
                LoginTo loginTo = new LoginTo();
                loginTo.setUsername(number);
                loginTo.setVerificationCode(code);
                loginTo.setPassword(hash);
                loginTo.setDevice(devices);
                String channel = ViewUtils.getMetaData(this, "UMENG_CHANNEL");
                // Without the UMENG_CHANNEL meta-data the source falls back to xueba.
                channel = channel == null ? "xueba" : channel;
                loginTo.setFrom(channel);
                String signature = SignUtil.buildRegisterSign(this, number, hash, code);
                loginTo.setSignature(signature);
                HttpJsonEntity entity = new HttpJsonEntity(false);
                entity.setPayload(loginTo);
                //开始提交
                RequestHandle currentHandle = HttpClientPool.getInstance().post(ApiUrls.usersUrl, entity, mDataHandler);
                // The handle goes to the dialog, which onContentReady made cancelable.
                mDialog.setHandle(currentHandle);
                break;
        }
    }

}
