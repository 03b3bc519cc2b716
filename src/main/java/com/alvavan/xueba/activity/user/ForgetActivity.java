/*
 * Walks a user through password recovery on one screen in three steps: account, verification code,
 * then new password. Only one of the three panels is visible at a time, and the back and next
 * buttons choose their action from which panel is showing. An email address sends a single
 * reset-mail request, while a phone number goes through MobileLoginVerifier, whose showStatus
 * callback moves to the code step and starts a countdown. The final step posts the stored mobile
 * and code with the digested new password. Both response handlers are attached in onContentReady
 * and report back to this activity.
 */
package com.alvavan.xueba.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.contract.MarkedStateView;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.download.MobileLoginVerifier;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.HttpJsonEntity;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.DigestUtil;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;
import com.loopj.android.http.RequestHandle;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
@TypeRange(min = R.layout.activity_forget)
public class ForgetActivity extends BaseActivity implements MarkedStateView {

    @FieldMarker
    private Button btn_back;
    @FieldMarker
    private Button btn_clearemail;
    @FieldMarker
    private Button btn_clearpassword;
    @FieldMarker
    private Button btn_next;
    @FieldMarker
    Button btn_verification_code;

    private RelativeLayout rl_name;
    private RelativeLayout rl_code;
    private RelativeLayout rl_password;

    private TextView tv_title;
    private TextView tv_hint;
    EditText et_username;
    private EditText et_verification_code;
    private EditText et_password;


    private MobileLoginVerifier presenter;
    /**
     * Receives the reply to the phone-based password change posted in submitNewPassword.
     */
    private ResponseHandler<SimpleData> mChangePasswordHandler = new ModifyPasswordCallback(this);
    /**
     * Receives the reply to the email reset request sent from submitAccount.
     */
    private ResponseHandler<SimpleData> mDataHandler = new ResetPasswordCallback(this);

    LoadingDialog mDialog;
    BottomDialog mTipDialog;
    private String mMobile;
    private String mCode;
    /**
     * Countdown value handed over in showStatus together with the code.
     */
    int time;
    private CountdownRunnable mCountdown;

    /**
     * Hides all three panels, then shows the given one, so exactly one is visible. The hint is
     * chosen by identity, so any panel other than the name and code panels gets the new-password
     * hint.
     */
    private void showStep(RelativeLayout rl) {
        rl_name.setVisibility(View.GONE);
        rl_code.setVisibility(View.GONE);
        rl_password.setVisibility(View.GONE);
        rl.setVisibility(View.VISIBLE);

        if (rl == rl_name) {
            tv_hint.setText("请输入注册手机号码");
        } else if (rl == rl_code) {
            // The hint reads mMobile, so the code step must only be shown after submitAccount has
            // stored the number.
            tv_hint.setText("验证码已发送至你的手机：" + mMobile);
        } else {
            tv_hint.setText("请设置你的新密码");
        }

        // Focus goes to the first child only when it is an EditText; otherwise focus stays where
        // it was.
        View child = rl.getChildAt(0);
        if (child instanceof EditText) {
            child.requestFocus();
        }
    }

    private void submitAccount() {
        // 验证手机号码/邮箱是否合法
        String mobile = et_username.getText().toString().replace(" ", "");
        if (mobile.length() == 0) {
            ViewUtils.showToast("请输入用户名");
        } else if (CommonUtils.isEmail(mobile)) {
            try {
                mDialog.showTip("发送邮件中...");

                RequestHandle handle = HttpClientPool.getInstance().getJson(ApiUrls.forgetPasswordUrl, new JSONObject().put("email", mobile).toString(), mDataHandler);
                mDialog.setHandle(handle);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (CommonUtils.INSTANCE.isPhoneNumber(mobile)) {
            // 记录用户名
            mMobile = mobile;
            presenter.sendVerifyCode(this, mMobile, 2);
        } else {
            ViewUtils.showToast("请输入合法的手机号码或邮箱");
        }
    }

    private void submitVerificationCode() {
        String code = et_verification_code.getText().toString();
        // Only the length is checked here: exactly 4 characters are stored in mCode and the flow
        // advances, so "12345" gets the error toast. The code that showStatus stored is
        // overwritten by what the user typed.
        if (code.length() == 4) {
            mCode = code;
            tv_title.setText("修改密码");
            showStep(rl_password);
        } else if (code.length() == 0) {
            ViewUtils.showToast("请输入验证码");
        } else {
            ViewUtils.showToast("验证码错误");
        }
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        String password = et_password.getText().toString();
        // Allowed lengths are 2 to 16 inclusive, checked on the plain text: "a" is rejected, while
        // a 16-character password passes.
        if (password.length() < 2 || password.length() > 16) {
            ViewUtils.showToast("密码必须设置为2-16位");
            return;
        }
        mDialog.showTip("修改中...");

        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mMobile);
        params.put("verifycode", mCode);
        // Only the digest of the password is sent; the mobile and code come from the two earlier
        // steps.
        params.put("password", DigestUtil.digest(password));

        HttpJsonEntity entity = new HttpJsonEntity(false);
        entity.setPayload(params);

        RequestHandle handle = HttpClientPool.getInstance().post(ApiUrls.forgetPasswordMobileUrl, entity, mChangePasswordHandler);
        mDialog.setHandle(handle);
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        // The loading dialog is created first because submitAccount, submitNewPassword and
        // showError all use it.
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(true);

        // DataHandler
        mDataHandler.attach(this);
        mChangePasswordHandler.attach(this);

        btn_back.setVisibility(View.VISIBLE);
        tv_title.setText("忘记密码");
        // 开始页,要求输入收到验证码的手机号码
        showStep(rl_name);
        et_username.addTextChangedListener(new UsernameTextWatcher(this));
        // The presenter is created here, so the account step and the resend button only work after
        // onContentReady has run.
        presenter = new MobileLoginVerifier(this);

        // 绑定账号和密码输入框的清空按钮
        ShareUtils.bindClear(et_username, btn_clearemail);
        ShareUtils.bindClear(et_password, btn_clearpassword);
    }

    /**
     * Moves to the code step and stores the code and countdown value. A pending countdown is
     * removed from the main handler first, so two countdowns never run at once when a code is
     * requested again.
     */
    @Override
    public void showStatus(String code, int time) {
        tv_title.setText("忘记密码");
        showStep(rl_code);
        this.mCode = code;
        this.time = time;
        if (mCountdown != null) {
            ViewUtils.getMainHandler().removeCallbacks(mCountdown);
        }
        mCountdown = new CountdownRunnable(this);
        ViewUtils.getMainHandler().post(mCountdown);
    }

    @Override
    public void showError(String message, RequestHandle thread) {
        mDialog.setHandle(thread);
        mDialog.showTip(message);
    }

    /**
     * Re-enables the code button. disableVerificationButton below is its disabled "sending" state.
     */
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
        // Nothing is shown for an empty result; the loading dialog is only closed.
        mDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back moves one panel back: account finishes the activity, code returns to
                // account, and new password returns to code.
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
            case R.id.btn_next:
                // Next runs the submit method that belongs to the panel currently visible.
                if (rl_name.getVisibility() == View.VISIBLE) {
                    submitAccount();
                } else if (rl_code.getVisibility() == View.VISIBLE) {
                    submitVerificationCode();
                } else {
                    submitNewPassword();
                }
                break;

            case R.id.btn_verification_code:
                // Resending uses the number stored by submitAccount with the same mode value 2.
                presenter.sendVerifyCode(this, mMobile, 2);
                break;

            case R.id.btn_clearemail://清除账号
                et_username.setText("");
                et_username.requestFocus();
                break;
            case R.id.btn_clearpassword://清除密码
                et_password.setText("");
                et_password.requestFocus();
                break;
        }
    }
}
