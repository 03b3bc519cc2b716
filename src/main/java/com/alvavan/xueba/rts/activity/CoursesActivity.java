/*
 * Shows a paged list of the user's courses and lets them enter a class from it. onInitView wires
 * the views, the popup menu and the CoursesPresenter, selects the first tab and asks the presenter
 * to load. The presenter then calls back into showCourses, addLearnedCourses, showErrorDialog or
 * reloadCourses. The shown Courses object survives recreation through the saved-instance Bundle.
 * Row clicks carry their CoursesContent in the view tag and pass a microphone permission check
 * before enterClass.
 */
package com.alvavan.xueba.rts.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.PopupWindowCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.b.a.a.x;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.rts.Courses;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.bean.rts.Summary;
import com.alvavan.xueba.contract.CoursesView;
import com.alvavan.xueba.contract.LoadStateView;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.presenter.CoursesPresenter;
import com.alvavan.xueba.rts.RtsEvent;
import com.alvavan.xueba.rts.RtsReporter;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.LoadState;
import com.alvavan.xueba.view.PaginationListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@TypeRange(R.layout.activity_courses)
public class CoursesActivity extends BaseActivity implements CoursesView, LoadStateView {
	/**
	 * Turns a course start date into a year-and-month key, so every course in the same calendar
	 * month yields the same string.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月");
	PaginationListView lv;
	private TextView tv_remain_num;

	@FieldMarker
	private Button btn_back;
	@FieldMarker
	private Button btn_right;
	private TextView tv_title;
	TextView tv_no_data;
	private TextView tv_have_data;
	private PopupWindow mPopupWindow;
	View ll_remain_num;
	View ll_nodata;
	LoadingDialog mDialog;
	CoursesPresenter mPresenter;
	/**
	 * Mixed list of month key Strings and CoursesContent items that grows across addLearnedCourses
	 * calls and is never cleared here.
	 */
	ArrayList<Object> mLearnedItems = new ArrayList<>();

	private void initPopupMenu() {
		View contentView = getLayoutInflater().inflate(R.layout.menu_p2p_courses, null);
		View tv_tip = contentView.findViewById(R.id.tv_tip);
		View tv_test = contentView.findViewById(R.id.tv_test);
		View tv_report = contentView.findViewById(R.id.tv_report);

		// Width is 89dp converted to pixels and height wraps content; the last argument makes the
		// popup focusable while shown.
		mPopupWindow = new PopupWindow(contentView, ToastUtil.dp2px(89), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		// On older platform versions a PopupWindow only dismisses on outside touches when it has a
		// background, hence the empty drawable.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		tv_tip.setOnClickListener(new TipClickListener(this));
		tv_test.setOnClickListener(new TestClickListener(this));
		tv_report.setOnClickListener(new ReportClickListener(this));
	}

	private void showPopupMenu() {
		// Negative offsets shift the menu 42dp left and 18dp up from btn_right; the final 0 is the
		// gravity.
		PopupWindowCompat.showAsDropDown(mPopupWindow, btn_right, ToastUtil.dp2px(-42), ToastUtil.dp2px(-18), 0);
	}

	final void dismissPopupMenu() {
		mPopupWindow.dismiss();
	}

	private RadioGroup rg;
	Courses courses;// 要展示的课程信息

	@Override
	public void onInitView(Bundle savedInstanceState) {
		tv_title.setText("上课赚金币");
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText("");
		btn_right.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_more, 0);
		initPopupMenu();

		// Reads back the value stored by onSaveInstanceState under the same key; on a fresh start
		// the field stays null until showCourses sets it.
		if (savedInstanceState != null) {
			courses = (Courses) savedInstanceState.getSerializable("Courses");
		}

		mPresenter = new CoursesPresenter(this);

		// The listener is attached before check so the initial tab selection is delivered through
		// CourseTabListener.
		rg.setOnCheckedChangeListener(new CourseTabListener(this));
		rg.check(R.id.rb_will);
		mPresenter.loadCourses();

		lv.setOnLoadListener(new CourseLoadListener(this));
	}

	@Override
	public void showCourses(Courses courses) {
		setLoadState(LoadState.init);
		ll_remain_num.setVisibility(View.VISIBLE);

		this.courses = courses;
		Summary s = courses != null ? courses.getSummary() : null;
		int remainNumber = s != null ? s.getRemainNumber() : 0;
		if (remainNumber > 0) {
			tv_remain_num.setVisibility(View.VISIBLE);
			tv_remain_num.setText(String.format("剩余课时：%d课时", remainNumber));
		} else {
			tv_remain_num.setVisibility(View.INVISIBLE);
		}

		// Cancelled entries are dropped: three items with one in state "Cancelled" give a two-row
		// list. A null Courses or null content array leaves the list empty.
		CoursesContent[] content = courses != null ? courses.getContent() : new CoursesContent[0];
		ArrayList<CoursesContent> list = new ArrayList<>();
		for (int i = 0; content != null && i < content.length; i++) {
			if (!"Cancelled".equals(content[i].getState())) {
				list.add(content[i]);
			}
		}

		if (list.size() == 0) {
			lv.setVisibility(View.GONE);
			ll_nodata.setVisibility(View.VISIBLE);
			tv_have_data.setVisibility(View.INVISIBLE);

			// With nothing to show, the report entry in the popup is disabled; the other branch
			// enables it again.
			mPopupWindow.getContentView().findViewById(R.id.tv_report).setEnabled(false);
		} else {
			lv.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
			tv_have_data.setVisibility(View.INVISIBLE);

			mPopupWindow.getContentView().findViewById(R.id.tv_report).setEnabled(true);
		}
		lv.setAdapter(new CoursesAdapter(list, this));
	}

	@Override
	public void setLoadState(LoadState state) {
		lv.setLoadState(state);
	}

	@Override
	public void onEmpty(Object obj) {

	}

	@Override
	public void startTipActivity(String content) {
		startActivity(new Intent(this, TipActivity.class)
				.putExtra("flag", 11)
				.putExtra("content", content));

	}

	@Override
	public void showErrorDialog(String errorMessage, x requestHandle) {
		ErrorDialogTask task = new ErrorDialogTask(this, requestHandle, errorMessage);
		ToastUtil.runOnUiThread(task);
	}

	@Override
	public void addLearnedCourses(Courses courses) {
		// Unlike showCourses, this dereferences courses directly, so it must not be null.
		CoursesContent[] array = courses.getContent();
		for (int i = 0; array != null && i < array.length; i++) {
			CoursesContent coursesContent = array[i];
			Date date = DateUtil.parse(coursesContent.getStart());
			String key = sdf.format(date);
			// A month key is added only the first time it is seen, so later courses of that month
			// are appended without a new key.
			if (!mLearnedItems.contains(key)) {
				mLearnedItems.add(key);
			}
			mLearnedItems.add(coursesContent);
		}
		if (mLearnedItems.size() == 0) {
			ll_remain_num.setVisibility(View.INVISIBLE);
			lv.setVisibility(View.GONE);
			ll_nodata.setVisibility(View.VISIBLE);
		} else {
			ll_remain_num.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);

			// Requires lv to hold a HeaderViewListAdapter wrapping a BaseAdapter, which is what
			// ListView returns once header or footer views exist; otherwise the cast throws.
			BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void reloadCourses() {
		ReloadTask task = new ReloadTask(this);
		ToastUtil.runOnUiThread(task);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_right) {
			showPopupMenu();
		} else if (v == btn_back) {
			finish();
		} else {
			// Views whose tag is not a CoursesContent fall through and do nothing.
			Object tmp = v.getTag();
			if (tmp instanceof CoursesContent) {
				CoursesContent content = (CoursesContent) tmp;
				final String id = content.getId(); // 课程id

				// Checks whether the app holds RECORD_AUDIO; when denied, this app's system
				// settings page opens and the class is not entered.
				int state = getPackageManager().checkPermission(Manifest.permission.RECORD_AUDIO, getPackageName());

				if (PackageManager.PERMISSION_DENIED == state) {
					Intent localIntent = new Intent();
					localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
					localIntent.setData(Uri.fromParts("package", getPackageName(), null));
					startActivity(localIntent);
					ToastUtil.show("打开录音权限失败，请打开录音权限，重试");
					RtsReporter.report(RtsEvent.DeviceAudio, id, 0);
				} else {
					mPresenter.enterClass(content.getId(), new EnterClassCallback(this));
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The stored Courses may be null if nothing has loaded yet.
		outState.putSerializable("Courses", courses);
		super.onSaveInstanceState(outState);
	}
}
