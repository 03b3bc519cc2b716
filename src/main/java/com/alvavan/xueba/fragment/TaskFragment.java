/*
 * Builds the task page: a sign-in button, a gold-count button, five task-card buttons and a list
 * of expandable task rows. onStart requests the user's points and then the task list. isLoading
 * stops a second task request from starting while one is running. The static helpers and
 * package-visible fields let other classes in the package, such as the handlers created here with
 * this fragment, change its state. onClick disables each clicked view for a while and then routes
 * by view id. Clicks that match no case reach showItem, which collapses every other row and
 * toggles the clicked one.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.point.PointsActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.base.Util;
import com.alvavan.xueba.bean.ActivePage;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.SignStatus;
import com.alvavan.xueba.bean.task.TaskCard;
import com.alvavan.xueba.bean.task.TaskEntity;
import com.alvavan.xueba.dialog.CardDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.expanable.ExpandableLayoutItem;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Task page: daily sign-in, task cards and the list of tasks.
 */
@TypeRange(R.layout.fragment_task)
public class TaskFragment extends BaseFragment {

	@FieldMarker
	Button btn_my_points;

	@FieldMarker
	private Button btn_sign;

	@FieldMarker
	Button btn_task_card1;

	@FieldMarker
	private Button btn_task_card2;

	@FieldMarker
	private Button btn_task_card3;

	@FieldMarker
	private Button btn_task_card4;

	@FieldMarker
	private Button btn_task_card5;

	View rl_no;

	View ll_have;

	View ll_load;

	LinearLayout ll_task;

	ActivePage mActivePage;

	MyPoints mPoints;

	TaskCard mTaskCard;

	private CardDialog mCardDialog;

	boolean isShowTag;

	/**
	 * Guards refreshTasks: true from sending the task request until clearLoading resets it.
	 */
	boolean isLoading;

	private ResponseHandler<ArrayList<SignStatus>> mSignStatusHandler = new TaskSignStatusHandler(this);

	private ResponseHandler<MyPoints> mPointsHandler = new TaskPointsHandler(this);

	// Helpers used by the response handlers of this fragment.
	static void hideLoading(TaskFragment fragment) {
		fragment.mActivity.handleCommand(null, 0);
	}

	static void updatePointsButton(TaskFragment fragment) {
		// mPoints must already be loaded, or this throws a NullPointerException.
		int points = fragment.mPoints.getPoints();
		String s = String.format(Locale.CHINA, "我的金币：%1$d", Integer.valueOf(points));
		SpannableString string = new SpannableString(s);
		// highlight the number after the five-character label
		string.setSpan(new ForegroundColorSpan(fragment.mActivity.getResources().getColor(2131165185)), 5, s.length(), 34);
		fragment.btn_my_points.setText(string);
	}

	static void clearLoading(TaskFragment fragment) {
		fragment.isLoading = false;
	}

	static void clearShowTag(TaskFragment fragment) {
		fragment.isShowTag = false;
	}

	/**
	 * The parameter picks only the label and background: true shows 签到 with the normal drawable,
	 * false shows 已签到 with the gray one.
	 */
	private void updateSignButton(boolean enable) {
		if (btn_sign != null) {
			btn_sign.setEnabled(true);
			if (enable) {
				btn_sign.setText("签到");
				btn_sign.setBackgroundResource(R.drawable.btn_task);
			} else {
				btn_sign.setText("已签到");
				btn_sign.setBackgroundResource(R.drawable.btn_task_gray);
			}
		}
	}

	public final View createTaskView(LayoutInflater inflater, TaskEntity task) {
		// Inflated with ll_task as parent for layout params but not attached; the caller must add
		// the returned row itself.
		final View root = inflater.inflate(R.layout.item_task, ll_task, false);
		TextView tv_title = (TextView) root.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) root.findViewById(R.id.tv_content);
		Button btn_start = (Button) root.findViewById(R.id.btn_start);
		ProgressBar pb = (ProgressBar) root.findViewById(R.id.pb);
		ImageView iv_success = (ImageView) root.findViewById(R.id.iv_success);
		tv_title.setText(task.getName());
		iv_success.setVisibility(View.GONE);
		pb.setVisibility(View.GONE);
		// The task rides on the button's tag so the btn_start case in onClick can read it back.
		btn_start.setTag(task);
		btn_start.setOnClickListener(this);
		// Status 0 or 1 shows the progress bar and the first intro. Any other status shows the
		// success icon and intro2. Both texts get the gold name substituted.
		if (task.getLearning().getStatus() == 0 || task.getLearning().getStatus() == 1) {
			pb.setVisibility(View.VISIBLE);
			tv_content.setText(Util.changeGold(task.getIntro(), ToastUtil.getGoldName()));
		} else {
			iv_success.setVisibility(View.VISIBLE);
			tv_content.setText(Util.changeGold(task.getIntro2(), ToastUtil.getGoldName()));
		}
		// Row clicks reach onClick, whose default case passes them to showItem unless the row's id
		// matches a case.
		root.setOnClickListener(this);
		return root;
	}

	@Override
	protected final void onInit() {
		rl_no.setVisibility(View.GONE);
		ll_have.setVisibility(View.GONE);
		isShowTag = true;
		isLoading = false;
		// Created once here and reused for every card-1 click.
		mCardDialog = new CardDialog(mActivity, this);
	}

	public final void setActivePage(ActivePage page) {
		mActivePage = page;
		// A null page, or any sign_enable other than 1, shows the signed-in state.
		if (mActivePage != null && mActivePage.getSign_enable() == 1) {
			updateSignButton(true);
		} else {
			updateSignButton(false);
		}
	}

	public final void refreshTasks() {
		// Skips when ll_load is null or a request is already running.
		if (ll_load != null && !isLoading) {
			isLoading = true;
			ll_load.setVisibility(View.VISIBLE);
			ll_task.setVisibility(View.GONE);
			// A new handler is made for each request, unlike the shared sign-status and points
			// handlers.
			HttpClientPool.getInstance().request(ApiUrls.TASKS, (RequestParams) null, (ResponseHandlerInterface) new TaskListHandler(this));
		}
	}

	@Override
	public void onClick(View v) {
		// Disabling first means a quick second tap on the same view is ignored until the delay
		// ends.
		v.setEnabled(false);
		// re-enable the clicked view after a short delay
		ToastUtil.postDelayed(new TaskViewEnableRunnable(this, v), 2000L);
		switch (v.getId()) {
			case R.id.btn_start:
				final TaskEntity task = (TaskEntity) v.getTag();
				mActivity.handleCommand(task, 4);
				break;
			case R.id.btn_sign:
				// As with the shop's my-points button, the handle goes to the activity with a
				// loading label and command code 1.
				RequestHandle statuHttpResp = HttpClientPool.getInstance().request(ApiUrls.SIGN_STATUS, (RequestParams) null, (ResponseHandlerInterface) mSignStatusHandler);
				KeyValuePairs statuHttpRespKv = new KeyValuePairs();
				statuHttpRespKv.setK("加载数据中...");
				statuHttpRespKv.setV(statuHttpResp);
				mActivity.handleCommand(statuHttpRespKv, 1);
				break;
			// Cards 2 to 5 are always locked here; card 1 opens its dialog only once mTaskCard is
			// set.
			case R.id.btn_task_card2:
			case R.id.btn_task_card3:
			case R.id.btn_task_card4:
			case R.id.btn_task_card5:
				ToastUtil.showToast("能力未达到，还未解锁。");
				break;
			case R.id.btn_my_points:
				if (mPoints != null) {
					Intent intent = new Intent(mActivity, PointsActivity.class);
					intent.putExtra("MyPoints", mPoints);
					startActivity(intent);
				} else {
					ToastUtil.showToast("还没有获取到您的金币信息");
				}
				break;
			case R.id.btn_task_card1:
				if (mTaskCard != null) {
					mCardDialog.show(mTaskCard);
				} else {
					ToastUtil.showToast("能力未达到，还未解锁。");
				}
				break;
			default:
				showItem(v);
				break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Points and tasks are fetched again on every start, but refreshTasks does nothing while a
		// task load is still pending.
		HttpClientPool.getInstance().request(ApiUrls.MY_POINTS, (RequestParams) null, (ResponseHandlerInterface) mPointsHandler);
		refreshTasks();
	}

	public void showItem(View v) {
		View view;
		// Collapses the expandable part of every row except v, found by its class-name tag; rows
		// without one are skipped.
		for (int i = 0; i < ll_task.getChildCount(); i++) {
			view = ll_task.getChildAt(i);
			if (view != v) {
				ExpandableLayoutItem item = (ExpandableLayoutItem) view.findViewWithTag(ExpandableLayoutItem.class.getName());
				if (item != null) {
					item.collapse();
				}
			}
		}
		// Then toggles v itself, so tapping an open row closes it and leaves all rows collapsed.
		if (v != null) {
			ExpandableLayoutItem item = (ExpandableLayoutItem) v.findViewWithTag(ExpandableLayoutItem.class.getName());
			if (item != null) {
				if (item.isExpanded()) {
					item.collapse();
				} else {
					item.expand();
				}
			}
		}
	}
}
