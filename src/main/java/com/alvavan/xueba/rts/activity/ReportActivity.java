/*
 * Collects a problem report: the user ticks one or more CheckBox categories, may type a
 * description, and the commit button hands both to LogUtil.upload with a cancelable LoadingDialog.
 * LogUtil.prepare runs when the view is set up, before any upload.
 */
package com.alvavan.xueba.rts.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ToastUtil;

import java.lang.reflect.Field;

@TypeRange(R.layout.activity_rts_report)
public class ReportActivity extends BaseActivity {
	private TextView tv_title;
	@FieldMarker
	private Button btn_back;
	@FieldMarker
	private Button btn_right;
	private EditText et_describe;
	private CheckBox cb_1;
	private CheckBox cb_2;
	private CheckBox cb_3;
	private CheckBox cb_4;
	private CheckBox cb_5;
	private CheckBox cb_6;
	private CheckBox cb_7;
	private LoadingDialog mDialog;

	@Override
	public void onInitView(Bundle savedInstanceState) {
		tv_title.setVisibility(View.VISIBLE);
		btn_back.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);

		tv_title.setText(R.string.personal_center);
		btn_right.setText(R.string.commit);

		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(true);
		LogUtil.prepare();
	}

	/**
	 * Finds categories by reflection over this class's declared fields, so any CheckBox-typed
	 * field, subclasses included, counts without being listed. Each checked box adds its text plus
	 * ";": checked boxes labelled A and B give "A;B;", and none checked gives "". Order follows
	 * getDeclaredFields, which the language does not fix.
	 */
	public String getSelectedProblems() {
		Class<CheckBox> clazz = CheckBox.class;
		Field[] array = getClass().getDeclaredFields();
		StringBuilder builder = new StringBuilder();
		for (int i = 0, len = array.length; i < len; i++) {
			Field field = array[i];
			Class<?> fc = field.getType();
			if (clazz.isAssignableFrom(fc)) {
				try {
					Object o = field.get(this);
					if (o != null) {
						CheckBox cb = (CheckBox) o;
						if (cb.isChecked()) {
							builder.append(cb.getText()).append(";");
						}
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return builder.toString();
	}

	private String getTextString(TextView textView) {
		CharSequence text = textView.getText();
		// A null text becomes "" so the emptiness check in onClick works.
		return text == null ? "" : text.toString();
	}

	private String getDescribeText() {
		return getTextString(et_describe);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			String selectedProblems = getSelectedProblems();
			if (TextUtils.isEmpty(selectedProblems)) { // 没有选择问题类型
				ToastUtil.show("请选择问题类型");
				break;
			}

			String describe = getDescribeText();
			// Because each label is followed by ";", this matches a checked box whose text ends in
			// 其它, and only then is a description required.
			if (selectedProblems.contains("其它;") && TextUtils.isEmpty(describe)) {// 需要具体描述问题
				ToastUtil.show("请具体描述问题");
				break;
			}

			LogUtil.upload(selectedProblems, describe, this, mDialog);
			break;
		// Every other click, btn_back included, closes the screen.
		default:
			finish();
			break;
		}
	}
}
