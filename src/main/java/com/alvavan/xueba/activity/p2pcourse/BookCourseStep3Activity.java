/*
 * Final booking step: the user agrees, chooses father or mother and enters a parent phone. The
 * earlier steps' data, read from this activity's intent, is then sent through a
 * ParentInfoSubmitter. As its MessageView, showMessage opens the result screen, while showError
 * and showEmpty drive a loading dialog made on first use. ConsentChangeListener and
 * GiveUpClickListener reach into the package-private mTipDialog and ll_yes. Choosing not to agree
 * shows the tip dialog, whose give-up button ends the whole flow.
 */
package com.alvavan.xueba.activity.p2pcourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.download.ParentInfoSubmitter;
import com.alvavan.xueba.contract.MessageView;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.ViewUtils;

/**
 * 约课第三步：确认信息
 */
@TypeRange(min=R.layout.activity_book_course_step3)
public class BookCourseStep3Activity extends BaseActivity implements MessageView {
	@FieldMarker
	private Button btn_back;
	@FieldMarker
	private Button btn_next;
	private RadioGroup rg_a;
	private RadioGroup rg_p;
	private EditText et_phone;
	private TextView tv_title;
	private ParentInfoSubmitter presenter;
	private LoadingDialog mDialog;
	/**
	 * It is built before the consent listener is registered, because that listener shows it.
	 */
	BottomDialog mTipDialog;
	LinearLayout ll_yes;

	/**
	 * Adds the call period and title to step two's extras. By this point the dates have already
	 * been put in place of the day words in callperiod.
	 */
	public static void start(Activity activity, String realName, String phone, String qq, String code,
			boolean isExperienced, String time, String title) {
		Intent i = new Intent(activity, BookCourseStep3Activity.class);
		i.putExtra("name", realName);
		i.putExtra("phone", phone);
		i.putExtra("qq", qq);
		i.putExtra("code", code);
		i.putExtra("isExperienced", isExperienced);
		i.putExtra("callperiod", time);
		i.putExtra("title", title);
		activity.startActivity(i);
	}

	@Override
	public void onContentReady(Bundle savedInstanceState) {
		// Same restore pattern as step two: saved values go back into the intent, and onClick
		// reads them from there.
		if(savedInstanceState != null) {
			Intent i = getIntent();
			i.putExtra("name", savedInstanceState.getString("name"));
			i.putExtra("phone", savedInstanceState.getString("phone"));
			i.putExtra("qq", savedInstanceState.getString("qq"));
			i.putExtra("code", savedInstanceState.getString("code"));
			i.putExtra("isExperienced", savedInstanceState.getBoolean("isExperienced",true));
			i.putExtra("callperiod", savedInstanceState.getString("callperiod"));
			i.putExtra("title", savedInstanceState.getString("title"));
		}
		tv_title.setText("约课");
		mTipDialog = new BottomDialog(this).setTitleAndTip("",
				"由于小主是未成年人，家长不支持我们无法为你安排上课，是否放弃本次机会？")
				.setPositiveDown("我要上课", (View.OnClickListener) null)
				.setNegative("放弃", new GiveUpClickListener(this));
		rg_a.setOnCheckedChangeListener(new ConsentChangeListener(this));
		presenter = new ParentInfoSubmitter(this);
	}

	@Override
	public void showMessage(String msg) {
		// msg is not displayed. Every success callback simply opens the result screen.
		startActivity(new Intent(this, BookCourseResultActivity.class));
	}

	@Override
	public void showError(String msg, RequestHandle handle) {
		// The dialog is created on the first error only. Until then showEmpty has nothing to
		// dismiss.
		if (mDialog == null) {
			mDialog = new LoadingDialog(this);
			mDialog.setCancelable(true);
		}
		mDialog.showTip(msg);
		mDialog.setHandle(handle);
	}

	@Override
	public void showEmpty() {
		if (mDialog != null)
			mDialog.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v == btn_next) {
			String parentPhone = et_phone.getText().toString();
			// Any relation other than rb_father gives false. The no-selection case is rejected
			// further down before submitting.
			boolean isFather = false;
			if (rg_p.getCheckedRadioButtonId() == R.id.rb_father) {
				isFather = true;
			}
			// Consent is checked first, so a missing relation or phone is reported only after
			// rb_yes is chosen.
			if(rg_a.getCheckedRadioButtonId() != R.id.rb_yes) {
				ViewUtils.showToast("同意才能约课！");
				return;
			}
			if(rg_p.getCheckedRadioButtonId() == -1) {
				ViewUtils.showToast("请选择与小主的关系！");
				return;
			}
			if(TextUtils.isEmpty(et_phone.getText().toString())) {
				ViewUtils.showToast("家长手机号不能为空！");
				return;
			}
			// Unlike step one, the parent phone is checked as typed, without stripping spaces.
			if(!CommonUtils.INSTANCE.isPhoneNumber(et_phone.getText().toString())) {
				ViewUtils.showToast("家长手机号格式不正确！");
				return;
			}
			Intent i = getIntent();
			String realName = i.getStringExtra("name");
			String phone = i.getStringExtra("phone");
			String qq = i.getStringExtra("qq");
			String time = i.getStringExtra("callperiod");
			String title = i.getStringExtra("title");
			// The default true matches the reads in the earlier steps.
			boolean isExperience = i.getBooleanExtra("isExperienced", true);
			presenter.submit(isFather, parentPhone, realName, phone, qq, time, title,
					isExperience);
		} else {
			// Any other click, such as btn_back, returns to step two.
			finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Intent i = getIntent();
		outState.putString("name", i.getStringExtra("name"));
		outState.putString("phone", i.getStringExtra("phone"));
		outState.putString("qq", i.getStringExtra("qq"));
		outState.putString("code", i.getStringExtra("code"));
		outState.putBoolean("isExperienced", i.getBooleanExtra("isExperienced", true));
		outState.putString("callperiod",  i.getStringExtra("callperiod"));
		outState.putString("title", i.getStringExtra("title"));
		super.onSaveInstanceState(outState);
	}
}
