/*
 * Runs a three-step password reset on one screen, with panels for the account name, a verification
 * code and a new password. showStep keeps one panel visible at a time, and onClick reads which
 * panel is visible to decide what the next and back buttons do. An email address is sent straight
 * to the forgetEmail endpoint. A phone number is kept in mMobile and used to request a code. The
 * code and the encoded new password are then sent with mMobile to resetPassword. Replies go to the
 * three response handlers bound in setup, and mDialog is given each request handle.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.base.Util;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.bean.VerifyMobile;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.RequestParams;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.PasswordEncoder;
import com.alvavan.xueba.util.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@TypeRange(R.layout.activity_forget)
public class ForgetActivity extends BaseActivity {


    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_next;
    private RelativeLayout rl_name, rl_password;
    @FieldMarker
    Button btn_verification_code;

    private EditText et_username;
    private EditText et_verification_code;
    private EditText et_password;

    @FieldMarker
    private Button btn_clearemail, btn_clearpassword;

    private String mMobile;
    private String mCode;
    RelativeLayout rl_code;
    LoadingDialog mDialog;
    TextView tv_title;
    TipDialog mTipDialog;
    int time;
    private ResponseHandler<VerifyMobile> mVerifyMobileHandler = new ForgetVerifyMobileHandler(this);

    private ResponseHandler<SimpleData> mChangePasswordHandler = new ForgetChangePasswordHandler(this);

    private ResponseHandler<SimpleData> mDataHandler = new ForgetEmailHandler(this);

    View.OnClickListener[] mListeners = {new ForgetClickListener(this)};

    /**
     * Binds each response handler to this activity before any request can start, then opens on the
     * name step with the back button shown.
     */
    @Override
    public final void setup(Bundle savedInstanceState) {
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);
        mDataHandler.bind(this);
        mChangePasswordHandler.bind(this);
        mVerifyMobileHandler.bind(this);
        btn_back.setVisibility(View.VISIBLE);
        tv_title.setText("忘记密码");
        showStep(rl_name);
    }


    /**
     * Hides all three panels first, so exactly one step stays visible no matter which one was
     * showing; onClick relies on this to tell the steps apart.
     */
    private void showStep(RelativeLayout show) {
        rl_name.setVisibility(View.GONE);
        rl_code.setVisibility(View.GONE);
        rl_password.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
    }

    private void requestVerificationCode() {
        // The button is disabled before the request goes out, so a second tap cannot fire another
        // code request while this one is pending.
        btn_verification_code.setEnabled(false);
        mDialog.show("获取验证码中...");
        com.c.a.a.n params = new com.c.a.a.n();
        params.a("mobile", mMobile);
        params.a("c", 2);

        com.c.a.a.l response = HttpClientPool.getInstance().request(ApiUrls.verifyMobile, params, mVerifyMobileHandler);
        mDialog.bindRequest(response);
    }

    // 在主线程的 Handler 上启动验证码倒计时
    private ForgetCountdownRunnable mCountdown;

    /**
     * Any earlier countdown is removed from the shared handler before a new one is posted, so only
     * one countdown ticks at a time. mCountdown keeps the reference needed for that removal.
     */
    private void startCountdown() {
        if (mCountdown != null) {
            ToastUtil.getHandler().removeCallbacks(mCountdown);
        }
        mCountdown = new ForgetCountdownRunnable(this);
        ToastUtil.getHandler().post(mCountdown);
    }

    @Override
    public void onClick(View v) {
        String str;
        switch (v.getId()) {
            case R.id.btn_back:
                // Back moves one step backward: from the name step it closes the screen, from the
                // code step it returns to the name step, and from the password step it returns to
                // the code step. The title is reset because the password step changed it.
                if (rl_name.getVisibility() == View.VISIBLE) {
                    finish();
                } else if (rl_code.getVisibility() == View.VISIBLE) {
                    tv_title.setText("忘记密码");
                    showStep(rl_name);
                } else {
                    tv_title.setText("忘记密码");
                    showStep(rl_code);
                }
                break;
            case R.id.btn_verification_code:
                requestVerificationCode();
                break;
            case R.id.btn_next:
                if (rl_name.getVisibility() == View.VISIBLE) {
                    str = et_username.getText().toString();
                    if (str.length() == 0) {
                        ToastUtil.showToast("请输入用户名");
                    } else {
                        // Email is checked before phone. Text that matches neither pattern gets
                        // the invalid-input toast, and empty text is caught earlier with its own
                        // prompt.
                        if (Util.isEmail(str)) {
                            try {
                                mDialog.show("发送邮件中...");
                                com.c.a.a.l response = HttpClientPool.getInstance().request(ApiUrls.forgetEmail,
                                        new JSONObject().put("email", str).toString(), mDataHandler);
                                mDialog.bindRequest(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (Util.isPhone(str)) {
                            mMobile = str;
                            requestVerificationCode();
                        } else {
                            ToastUtil.showToast("请输入合法的手机号码或邮箱");
                        }
                    }
                } else if (rl_code.getVisibility() == View.VISIBLE) {
                    str = et_verification_code.getText().toString();
                    // Only the length is checked here; the code itself is judged by the server
                    // when it is sent with the reset request. For example, "1234" advances, ""
                    // asks for input, and "123" or "12345" reports an incorrect code.
                    if (str.length() == 4) {
                        mCode = str;
                        tv_title.setText("修改密码");
                        showStep(rl_password);
                    } else {
                        if (str.length() == 0) {
                            ToastUtil.showToast("请输入激活码");
                        } else {
                            ToastUtil.showToast("激活码不正确");
                        }
                    }
                } else {
                    str = et_password.getText().toString();
                    // The length must be between 2 and 16 inclusive, so 1 or 17 characters are
                    // rejected and 2 or 16 are accepted.
                    if (str.length() < 2 || str.length() > 16) {
                        ToastUtil.showToast("密码必须设置为2-16位");
                    } else {
                        mDialog.show("修改中...");
                        HashMap<String, String> map = new HashMap<String, String>();
                        // mMobile and mCode come from the phone branch of the first step and from
                        // the code step. The password is put in only after PasswordEncoder has
                        // encoded it.
                        map.put("mobile", mMobile);
                        map.put("verifycode", mCode);
                        map.put("password", PasswordEncoder.encode(str));
                        RequestParams requestParams = new RequestParams();
                        requestParams.putAll(map);
                        com.c.a.a.l response = HttpClientPool.getInstance().request(ApiUrls.resetPassword, requestParams,
                                mChangePasswordHandler);
                        mDialog.bindRequest(response);
                    }
                }
                break;
            case R.id.btn_clearemail:
                et_username.setText("");
                et_username.requestFocus();
                break;
            case R.id.btn_clearpassword:
                et_password.setText("");
                et_password.requestFocus();
                break;
        }

    }

}
