/*
 * Second booking step: the user picks a call time slot, a grade and the lesson content through
 * OptionActivity. Those choices and step one's data then go on to step three. Each choice is
 * stored as an index into AppData arrays, with -1 meaning unset, and refreshSelectedOptions
 * redraws the three text views from the indexes after every change. Step one's values live in this
 * activity's own intent. onSaveInstanceState copies them out along with the indexes, and
 * onContentReady writes them back into the intent after recreation.
 */
package com.alvavan.xueba.activity.p2pcourse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.OptionActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.config.AppData;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.ViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 约课第二步：试听信息
 */
@TypeRange(min=R.layout.activity_book_course_step2)
public class BookCourseStep2Activity extends BaseActivity {
	@FieldMarker
	private TextView tv_visiting_time;
	@FieldMarker
	private TextView tv_me_grade;
	@FieldMarker
	private TextView tv_me_need;
	@FieldMarker
	private Button btn_next;
	@FieldMarker
	private Button btn_back;
	private TextView tv_title;
	/**
	 * Index into AppData.getTimeSlots(), or -1 while unset.
	 */
	private int timePosition = -1;
	/**
	 * Index into AppData.grades, also used as the first index of AppData.chapters.
	 */
	private int gradePosition = -1;
	/**
	 * Second index of AppData.chapters. It is only meaningful for the current grade, so a grade
	 * change resets it.
	 */
	private int needPosition = -1;
	private LoadingDialog mDialog;
	/**
	 * Passes step one's fields as extras under the keys that onClick and onSaveInstanceState read
	 * back.
	 */
	public static void start(Activity activity, String realName, String phone, String qq, String code,
			boolean isExperienced) {
		Intent i = new Intent(activity, BookCourseStep2Activity.class);
		i.putExtra("name", realName);
		i.putExtra("phone", phone);
		i.putExtra("qq", qq);
		i.putExtra("code", code);
		i.putExtra("isExperienced", isExperienced);
		activity.startActivity(i);
	}

	private void refreshSelectedOptions() {
		if(gradePosition != -1) {
			tv_me_grade.setText(AppData.grades[gradePosition]);
		} else  {
			tv_me_grade.setText("");
		}
		// Content text needs both indexes, because chapters is indexed by grade first.
		if(gradePosition != -1 && needPosition != -1) {
			tv_me_need.setText(AppData.chapters[gradePosition][needPosition]);
		} else {
			tv_me_need.setText("");
		}
		if(timePosition != -1) {
			tv_visiting_time.setText(AppData.getTimeSlots()[timePosition]);
		} else {
			tv_visiting_time.setText("");
		}
	}

	@Override
	public void onContentReady(Bundle savedInstanceState) {
		// Saved values are put back into getIntent(), so the rest of the class can keep reading
		// the intent alone.
		if(savedInstanceState != null) {
			Intent i = getIntent();
			i.putExtra("name", savedInstanceState.getString("name"));
			i.putExtra("phone", savedInstanceState.getString("phone"));
			i.putExtra("qq", savedInstanceState.getString("qq"));
			i.putExtra("code", savedInstanceState.getString("code"));
			i.putExtra("isExperienced", savedInstanceState.getBoolean("isExperienced",true));
			timePosition = savedInstanceState.getInt("timePosition", timePosition);
			gradePosition = savedInstanceState.getInt("gradePosition", gradePosition);
			needPosition = savedInstanceState.getInt("needPosition", needPosition);
		}
		tv_title.setText("约课");
		btn_back.setVisibility(View.VISIBLE);
		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(true);
		refreshSelectedOptions();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK. Cancelled results and results without data leave every choice
		// unchanged, and a missing position reads as 0.
		if(resultCode == -1 && data != null) {
			int position = data.getIntExtra("position", 0);
			switch (requestCode) {
			// Request codes 18, 19 and 20 match the flags sent to OptionActivity for grade, time
			// and content.
			case 18:
				// Picking the same grade again keeps the content choice. A different grade clears
				// it, because the old index pointed into another grade's chapter row.
				if(gradePosition != position) {
					gradePosition = position;
					needPosition = -1;
				}
				break;
			case 19:
				timePosition = position;
				break;
			case 20:
				needPosition = position;
				break;
			}
			refreshSelectedOptions();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == btn_next) {
			// Checks run in the order time, grade, content, so only the first missing choice is
			// reported.
			if(timePosition < 0) {
				ViewUtils.showToast("请选择可接听电话时段");
				return;
			}
			if(gradePosition < 0) {
				ViewUtils.showToast("请选择当前年级");
				return;
			}
			if(needPosition < 0) {
				ViewUtils.showToast("请选择上课内容");
				return;
			}
			
			Intent i = getIntent();
			String realName = i.getStringExtra("name");
			String phone = i.getStringExtra("phone");
			String qq = i.getStringExtra("qq");
			String code = i.getStringExtra("code");
			// For example, grade text G and chapter text C give the title "G C".
			String title = AppData.grades[gradePosition] + " " + AppData.chapters[gradePosition][needPosition];
			boolean isExperienced = i.getBooleanExtra("isExperienced", true);
			String time = AppData.getTimeSlots()[timePosition];

			// The pattern's trailing space stays after each inserted date. The words for today and
			// tomorrow in the slot text are replaced by yyyy-MM-dd dates for today and the next
			// day.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd ");
			Date d = new Date();
			String today = sdf.format(d);
			String tommrrow = sdf.format(DateUtil.addDays(d, 1));
			time = time.replace("今天", today).replace("明天", tommrrow);
			BookCourseStep3Activity.start(this, realName, phone, qq, code, isExperienced, time, title);
		} else if(v == tv_visiting_time) {
			startActivityForResult(new Intent(this,OptionActivity.class)
				.putExtra("num", timePosition)
				.putExtra("flag", 19), 19);
		} else if(v == tv_me_grade) {
			startActivityForResult(new Intent(this,OptionActivity.class)
				.putExtra("num", gradePosition)
				.putExtra("flag", 18), 18);
		} else if(v == tv_me_need) {
			// Content options depend on the grade, so the picker opens only once a grade exists
			// and receives it as book_grade.
			if(gradePosition < 0) {
				ViewUtils.showToast("请先选择当前年级！");
			} else {
				startActivityForResult(new Intent(this,OptionActivity.class)
					.putExtra("num", needPosition)
					.putExtra("book_grade", gradePosition)
					.putExtra("flag", 20), 20);
			}
		} else {
			// Any other click, such as btn_back, returns to step one.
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

		// Indexes are saved as they are, including -1, and onContentReady reads them back
		// unchanged.
		outState.putInt("timePosition", timePosition);
		outState.putInt("gradePosition", gradePosition);
		outState.putInt("needPosition", needPosition);
		super.onSaveInstanceState(outState);
	}
}
