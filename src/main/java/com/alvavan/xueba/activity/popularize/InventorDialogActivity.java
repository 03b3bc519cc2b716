/*
 * Shows a small dialog reading "领取 " followed by the num extra, or 0 if that extra is absent.
 * Tapping btn_ok returns RESULT_OK, and any other tap closes the dialog with no result set.
 */
package com.alvavan.xueba.activity.popularize;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;

/**
 * 显示可领取数量的对话框
 */
@TypeRange(value = R.layout.activity_inventor_dialog)
public class InventorDialogActivity extends BaseActivity {
	private TextView tv;
	@FieldMarker 
	private Button btn_ok;
	@Override
	public void initData(Bundle savedInstanceState) {
		int coinCount = getIntent().getIntExtra("num", 0);
		tv.setText("领取 " + coinCount);
	}

	@Override
	public void onClick(View v) {
		if(v == btn_ok)
			setResult(RESULT_OK);
		finish();
	}

}
