/*
 * Registers an account from a phone number, a 4-digit verification code and a password. The code
 * button checks the phone, disables itself, and sends the mobile number and a "c" parameter to
 * VERIFY_MOBILE. The register button checks all three fields, then posts a LoginTo JSON body with
 * the encoded password and device info to REGISTER. Both requests run only when Util.isConnect
 * returns true, and both are bound to mDialog. startCountdown posts CountdownRunnable to
 * ToastUtil's Handler.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.base.Util;
import com.alvavan.xueba.bean.AuthEntity;
import com.alvavan.xueba.bean.DevicesEntity;
import com.alvavan.xueba.bean.LoginTo;
import com.alvavan.xueba.bean.VerifyMobile;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.RequestParams;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.PasswordEncoder;
import com.alvavan.xueba.util.ToastUtil;

@TypeRange(R.layout.activity_regist)
public class RegistActivity extends BaseActivity {
	@FieldMarker Button btn_regist;
	@FieldMarker private Button btn_back;
	@FieldMarker Button btn_verification_code;
	private EditText et_password;
	private EditText et_verification_code;
	private EditText et_phone;
	private TextView tv_title;
	LoadingDialog mDialog;
	int time;
	/**
	 * Built once in initView and sent with every registration request.
	 */
	private DevicesEntity devices;

	private ResponseHandler<AuthEntity> mDataHandler = new RegistAuthHandler(this);
	private ResponseHandler<VerifyMobile> mVerifyMobileHandler = new VerifyMobileHandler(this);

	/** 在主线程启动验证码按钮的倒计时任务 */
	void startCountdown() {
		ToastUtil.getHandler().post(new CountdownRunnable(this));
	}

	@Override
	public final void initView(Bundle savedInstanceState) {
		tv_title.setText("注册");
		btn_back.setVisibility(View.VISIBLE);
		mDialog = new LoadingDialog(RegistActivity.this);
		// The user can dismiss the loading dialog, which is bound to the running request.
		mDialog.setCancelable(true);
		mDataHandler.attach(RegistActivity.this);
		mVerifyMobileHandler.attach(RegistActivity.this);
		devices = BaseApplication.getInstance().buildDeviceEntity(RegistActivity.this);
		// Key events in the password field go to PasswordKeyListener.
		et_password.setOnKeyListener(new PasswordKeyListener(RegistActivity.this));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_regist:
			if(Util.isConnect(RegistActivity.this)){
			String phone_number = et_phone.getText().toString();
			// 手机号码验证
			if (phone_number.length() == 0) {
				ToastUtil.show("请输入手机号码");
				et_phone.requestFocus();
			} else if (!Util.isPhone(phone_number)) {
				et_phone.requestFocus();
				ToastUtil.show("请输入您当前的手机号码");
			} else {
				String verification_code = et_verification_code.getText().toString();
				// The code must be exactly four characters; "123" or "12345" is rejected.
				if (verification_code.length() != 4) {
					ToastUtil.show("请输入4位验证码");
					et_verification_code.requestFocus();
				} else {
					String password = et_password.getText().toString();
					// Length 2 to 16 inclusive: "a" is rejected and a 16-character password is
					// accepted.
					if (password.length() < 2 || password.length() > 16) {
						ToastUtil.show("请输入2-16位密码");
						et_password.requestFocus();
					} else {
						mDialog.show("注册中...");
						LoginTo obj = new LoginTo();
						obj.setUsername(phone_number);
						obj.setVerificationCode(verification_code);
						// LoginTo carries only the encoded form of the password.
						obj.setPassword(PasswordEncoder.encode(password));
						obj.setDevice(devices);
						RequestParams params = new RequestParams();
						params.setBody(obj);
						// Unlike the code request, registration sends its parameters as a JSON
						// body.
						com.c.a.a.l r = HttpClientPool.getInstance().requestJson(ApiUrls.REGISTER, params, mDataHandler);
						mDialog.setRequestHandle(r);
					}
				}
			}
			}else{
				ToastUtil.show("网络连接失败，请检查您的网络设置");
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_verification_code:
			if(Util.isConnect(RegistActivity.this)){
			String phone_number = et_phone.getText().toString();
			// 手机号码验证
			if (phone_number.length() == 0) {
				ToastUtil.show("请输入手机号码");
				et_phone.requestFocus();
				// Returns early so the button stays enabled when the number is rejected.
				return;
			}
			if (!Util.isPhone(phone_number)) {
				et_phone.requestFocus();
				ToastUtil.show("请输入您当前的手机号码");
				return;
			}
			//验证码发送按钮设置为禁用
			btn_verification_code.setEnabled(false);
			mDialog.show("获取验证码中...");
			com.c.a.a.n params = new com.c.a.a.n();
			params.a("mobile", phone_number);
			params.a("c", 1);
			com.c.a.a.l r = HttpClientPool.getInstance().request(ApiUrls.VERIFY_MOBILE, params, mVerifyMobileHandler);
			mDialog.setRequestHandle(r);
			}else{
				ToastUtil.show("网络连接失败，请检查您的网络设置");
			}
			break;
		}
	}

}
