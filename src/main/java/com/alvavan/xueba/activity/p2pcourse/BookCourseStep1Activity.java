/*
 * Collects the student's name, phone, QQ number and an SMS code, then passes them to step two.
 * This activity is handed to a MobileVerifier as its StateView. showStatus stores the expected
 * code and a countdown length, then starts a CountdownRunnable, which reads and updates the shared
 * time field and code button on the main handler. Clicks are throttled to one per 500 ms. An
 * incoming intent carrying the finish flag closes this screen, and later steps use that to end the
 * flow.
 */
package com.alvavan.xueba.activity.p2pcourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.download.MobileVerifier;
import com.alvavan.xueba.contract.StateView;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.ViewUtils;

/**
 * 约课第一步：填写信息
 */
@TypeRange(min=R.layout.activity_book_course_step1)
public class BookCourseStep1Activity extends BaseActivity implements StateView {
	/**
	 * This field is package-private, as is time, so that CountdownRunnable can update it directly.
	 */
	@FieldMarker
	Button btn_verification_code;
	@FieldMarker
	private Button btn_back;
	@FieldMarker
	private Button btn_next;
	private EditText et_name;
	private EditText et_phone;
	private EditText et_qq;
	private EditText et_verification_code;
	private RadioGroup rg;
	private TextView tv_title;

	/**
	 * Holds the time of the last accepted click in milliseconds. It starts at 0, so the first real
	 * click passes the throttle.
	 */
	private long lastClickTime = 0;

	/**
	 * Holds the code reported through showStatus, and the entered code must equal it exactly. It
	 * is null until then, so next reports an invalid code even when the field is filled.
	 */
	private String mCode;
	/**
	 * Holds the seconds left on the resend countdown. CountdownRunnable decrements it once per
	 * tick.
	 */
	int time;
	private MobileVerifier presenter;
	private LoadingDialog mDialog;
	private ImageView iv;

	@Override
	public void onContentReady(Bundle savedInstanceState) {
		tv_title.setText("约课");
		btn_back.setVisibility(View.VISIBLE);
		iv.setImageBitmap(CommonUtils.INSTANCE.loadScaledResource(R.drawable.book_course_head,ViewUtils.getScreenHeight()));
		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(true);

		presenter = new MobileVerifier(this);
	}

	@Override
	public void showStatus(String code, int time) {
		mCode = code;
		this.time = time;
		
		// The countdown is posted instead of run inline, so the button updates happen on the main
		// thread whichever thread calls showStatus.
		ViewUtils.getMainHandler().post(new CountdownRunnable(this));
	}

	@Override
	public void showError(String msg, RequestHandle handle) {
		mDialog.setHandle(handle);
		mDialog.showTip(msg);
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
		long now = System.currentTimeMillis();

		// A click within 500 ms of the last accepted one is refused and does not move the window.
		// For example, after a click accepted at 1000, a click at 1400 is refused and one at 1500
		// passes.
		if (now < lastClickTime + 500) {
			ViewUtils.showToast("你点击太快了");
			return;
		}

		lastClickTime = now;

		if (v == btn_next) {
			String name = et_name.getText().toString();
			String phone = et_phone.getText().toString();
			String qq = et_qq.getText().toString();
			String code = et_verification_code.getText().toString();
			if(TextUtils.isEmpty(name)) {
				ViewUtils.showToast("真实姓名不能为空！");
				return;
			}
			if(TextUtils.isEmpty(phone)) {
				ViewUtils.showToast("电话不能为空！");
				return;
			}
			if(TextUtils.isEmpty(qq)) {
				ViewUtils.showToast("qq不能为空！");
				return;
			}
			if(TextUtils.isEmpty(code)) {
				ViewUtils.showToast("验证码不能为空！");
				return;
			}
			if(!code.equals(mCode)) {
				ViewUtils.showToast("无效的验证码！");
				return;
			}
			// This check runs after the code check, so a wrong code is reported before an emoji in
			// the name.
			if(CommonUtils.containsInvalidChar(name)) {
				ViewUtils.showToast("真实姓名不能包含emoji表情！");
				return;
			}
			// -1 means no button is checked. Otherwise rb_yes gives isExperienced true and any
			// other choice gives false.
			int checkId = rg.getCheckedRadioButtonId();
			if(checkId == -1) {
				ViewUtils.showToast("请选择是否报过辅导班！");
				return;
			}
			BookCourseStep2Activity.start(this, name, phone, qq, code, 
					checkId == R.id.rb_yes);
		} else if (v == btn_verification_code) {
			if (!CommonUtils.INSTANCE.isNetworkAvailable(this)) {
				ViewUtils.showToast("网络连接失败，请检查你的网络设置");
				return;
			}
			// Spaces are stripped only for the send request. Step two still receives the phone
			// text exactly as typed.
			String phone = et_phone.getText().toString().replace(" ", "");
			if (phone.length() == 0) {
				ViewUtils.showToast("请输入手机号码");
				et_phone.requestFocus();
				return;
			} else if (!CommonUtils.INSTANCE.isPhoneNumber(phone)) {
				et_phone.requestFocus();
				ViewUtils.showToast("请输入你当前的手机号码");
				return;
			}
			presenter.sendVerifyCode(this, phone, 5);
		} else {
			// Any other click, such as btn_back, closes this step.
			finish();
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The result screen and the give-up listener send this flag. Null intents and intents
		// without the flag are ignored.
		if(intent != null && intent.getBooleanExtra("finish", false)) {
			finish();
		} 
		super.onNewIntent(intent);
	}
}
