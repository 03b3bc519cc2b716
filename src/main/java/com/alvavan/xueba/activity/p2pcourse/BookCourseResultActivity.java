/*
 * Shows the success screen at the end of the booking flow. It fills the title and three message
 * lines with HTML-coloured text and handles two kinds of click: btn_copy puts the group number on
 * the clipboard, and any other click ends the flow by relaunching step one with a finish flag.
 */
package com.alvavan.xueba.activity.p2pcourse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.util.ViewUtils;

/**
 * 约课结果页面：预约成功
 */
@SuppressWarnings("deprecation")
@TypeRange(min=R.layout.activity_book_course_result)
public class BookCourseResultActivity extends BaseActivity {

	@FieldMarker
	private Button btn_copy;
	@FieldMarker
	private Button btn_next;

	private TextView tv1;
	private TextView tv2;
	private TextView tv3;
	private Button btn_back;
	private TextView tv_title;

	@Override
	public void onContentReady(Bundle savedInstanceState) {
		tv_title.setText("约课");
		// INVISIBLE still keeps the button's layout space. This screen offers no ordinary back
		// action.
		btn_back.setVisibility(View.INVISIBLE);
		tv1.setText(Html.fromHtml("恭喜小主获得价值<font color=\"#FF8500\">99元</font>的“在线1对1直播课”免费体验机会！"
				+ "想要了解晨星网校更多优惠活动，快来加入晨星网校官方QQ群吧~"));
		tv2.setText(Html.fromHtml("官方<font color=\"#FF8500\">QQ群：100200300</font>"));
		tv3.setText(Html.fromHtml("祝小主学习进步~"));
	}

	@Override
	public void onClick(View v) {
		if (btn_copy == v) {
			ViewUtils.showToast("复制成功");
			ClipboardManager cb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// 复制文本到系统剪贴板
			if(!cb.hasText() || !"100200300".equals(cb.getText().toString())) {
				cb.setText("100200300");
			}
		} else {
			// 退出该预约流程
			startActivity(new Intent(this, BookCourseStep1Activity.class)
					.putExtra("finish", true));
		}
	}
}
