/*
 * Home screen showing the user's name, a coin total, a daily sign-in button and a
 * continue-learning button. Each request goes through HttpClientPool with a handler bound to this
 * fragment; loadData gives every handler the current activity. showLoading passes the loading
 * message and request handle to the activity as event 1, and hideLoading sends event 0. onStart
 * reloads the coin total on every start and repaints any total already held.
 */
package com.alvavan.xueba.fragment;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.bean.ActivePage;
import com.alvavan.xueba.bean.CourseEntity;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.SignStatus;
import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.util.ToastUtil;
import com.loopj.android.http.RequestHandle;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 
 * 首页
 * 
 */
@TypeRange(R.layout.fragment_home) // was 2130903097 (0x7f030039), a number the packaged table gives no layout
public class HomeFragment extends BaseFragment {
	@FieldMarker
	private Button btn_my_points, btn_sign, btn_continue;
	@FieldMarker
	ImageView iv_start;
	private TextView tv_name;

	MyPoints mPoints;
	int mUnitId;

	private ResponseHandler<ArrayList<SignStatus>> mSignStatusHandler = new HomeSignStatusHandler(this);
	private ResponseHandler<MyPoints> mPointsHandler = new HomePointsHandler(this);
	private ResponseHandler<ArrayList<CourseEntity>> mCourseEntityHandler = new HomeCourseHandler(this);
	ResponseHandler<TopicEntity> mTopicHandler = new HomeTopicHandler(this);

	/**
	 * The handle is wrapped with the message so the activity can show a dialog tied to this
	 * request.
	 */
	final void showLoading(RequestHandle request, String msg) {
		KeyValuePairs<String, RequestHandle> kv = new KeyValuePairs<String, RequestHandle>();
		kv.setK(msg);
		kv.setV(request);
		activity.onFragmentEvent(kv, 1);
	}

	static void hideLoading(HomeFragment fragment) {
		fragment.activity.onFragmentEvent(null, 0);
	}

	/**
	 * true shows an enabled "签到" button on the task background, and false shows "已签到" on the grey
	 * one. Both branches leave the button enabled.
	 */
	private void updateSignButton(boolean statu) {
		if (btn_sign != null) {
			btn_sign.setEnabled(true);
			if (statu) {
				btn_sign.setText("签到");
				btn_sign.setBackgroundResource(R.drawable.btn_task); // was 2130837680, now another resource's id
			} else {
				btn_sign.setText("已签到");
				btn_sign.setBackgroundResource(R.drawable.btn_task_gray); // was 2130837681, now another resource's id
			}
		}

	}

	ActivePage mActivePage;

	/**
	 * 刷新金币显示
	 */
	final void updatePointsText() {
		// The span starts at index 5, right after the five-character prefix "我的金币：", so only the
		// number is coloured. 120 gives "我的金币：120", with characters 5 to 7 coloured.
		int num = mPoints.getPoints();
		String str = String.format(Locale.CHINA, "我的金币：%1$d", num);
		SpannableString sp = new SpannableString(str);
		sp.setSpan(
				new ForegroundColorSpan(activity.getResources().getColor(
						2131165185)), 5, str.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		btn_my_points.setText(sp);
	}

	/** 请求指定题目的数据 */
	static void loadTopic(HomeFragment fragment, int topicId) {
		// Uses the unit id stored on the fragment and widens the topic id to long for the URL.
		fragment.showLoading(HttpClientPool.getInstance().request(ApiUrls.getTopicUrl(fragment.mUnitId, (long) topicId),
				null, fragment.mTopicHandler), "加载信息中...");
	}

	@Override
	protected final void loadData() {
		mPointsHandler.setActivity(activity);
		mCourseEntityHandler.setActivity(activity);
		mTopicHandler.setActivity(activity);
		mSignStatusHandler.setActivity(activity);
		tv_name.setText(BaseApplication.currentUser.getRealname());
		mActivePage = mActivePage;
		// Signing in is offered only when an active page exists and its sign_enable is exactly 1.
		if (mActivePage == null || mActivePage.getSign_enable() != 1) {
			updateSignButton(false);
		} else {
			updateSignButton(true);
		}
		// HomeStartRunnable runs 100 ms after loadData.
		ToastUtil.getHandler().postDelayed(new HomeStartRunnable(this), 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_my_points:
			// Event 2 asks the activity to handle the coin screen.
			activity.onFragmentEvent(null, 2);
			break;
		case R.id.btn_continue:// 继续学习
			showLoading(HttpClientPool.getInstance().request(ApiUrls.getCourseUrl(), null, mCourseEntityHandler), "加载数据中...");
			break;
		case R.id.btn_sign:// 每日签到
			showLoading(HttpClientPool.getInstance().request(ApiUrls.SIGN_URL, null, mSignStatusHandler), "加载数据中...");
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The "first_use" preference selects which start image is shown.
		if (PrefsHelper.getInstance().getBoolean("first_use", false)) {
			iv_start.setImageResource(R.drawable.home_start_first); // was 2130837541, now another resource's id
		} else {
			iv_start.setImageResource(R.drawable.home_start); // was 2130837555, now another resource's id
		}
		// A total already held is shown at once, before the fresh request returns.
		if (mPoints != null) {
			updatePointsText();
		}
		HttpClientPool.getInstance().request(ApiUrls.MY_POINTS_URL, null, mPointsHandler);
	}
}
