/*
 * Shows the sign-in status list passed in by the intent and counts the days signed in a row from
 * the start of the list. btn_sign relabels and disables the pressed button, then requests
 * SIGN_REWARD with ClaimResultCallback while a loading dialog is bound to the request.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.SignAdapter;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.SignStatus;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;

import java.util.ArrayList;

/**
 * 签到界面
 */
@TypeRange(R.layout.activity_sign)
public class SignActivity extends BaseActivity {
	@FieldMarker
	private Button btn_cancel;
	private TextView tv_sign_num;
	private ListView lv;
	LoadingDialog mDialog;
	private ArrayList<SignStatus> mSignStatus;

	@Override
	public final void initView(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// The activity needs the "SignStatuss" extra; size() below would fail without it.
		mSignStatus = (ArrayList<SignStatus>) intent.getSerializableExtra("SignStatuss");
		boolean status = intent.getBooleanExtra("status", false);
		lv.setAdapter(new SignAdapter(SignActivity.this, mSignStatus, status));
		int sign_num = 0;
		int size = mSignStatus.size();
		// Counts leading entries with status 1 and stops at the first other value. For statuses 1,
		// 1, 0, 1 the count is 2.
		for (int i = 0; i < size; i++) {
			if (mSignStatus.get(i).getStatus() == 1) {
				sign_num++;
			} else {
				break;
			}
		}
		// Passed through Html.fromHtml so markup in the string resource is rendered.
		CharSequence tt = Html.fromHtml(getString(R.string.sign_activity_sign_num, sign_num));
		tv_sign_num.setText(tt);
		mDialog = new LoadingDialog(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_sign:
			// The clicked view is relabelled and disabled before the request, and is also passed
			// to the callback.
			Button b = (Button) v;
			b.setText("已领取");
			b.setEnabled(false);
			// 发送领取签到奖励请求
			com.c.a.a.l r = HttpClientPool.getInstance().request(ApiUrls.SIGN_REWARD, (com.c.a.a.n) null, new ClaimResultCallback(this, b));
			// The request handle is bound before the dialog is shown.
			mDialog.setRequestHandle(r);
			mDialog.show("数据同步中...");
			break;
		}
	}

}
