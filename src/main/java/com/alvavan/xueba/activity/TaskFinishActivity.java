/*
 * Shows the outcome of a finished task from the LRTaskAffectEntity in the intent. The task status
 * chooses between an ended message and a passed section. One row per question with its score is
 * added to ll_top, followed by a total row. The analysis button loads the current task's segments
 * through mTaskSegmentHandlers, and the next-task button loads the next task's segments through
 * mTaskSegmentHandler. Both hand their request to the loading dialog.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.base.Util;
import com.alvavan.xueba.bean.task.LRTaskAffectEntity;
import com.alvavan.xueba.bean.task.LRTaskAffectEntity.Points.Point;
import com.alvavan.xueba.bean.task.LRTaskEntity;
import com.alvavan.xueba.bean.task.LRTaskSegmentEntity;
import com.alvavan.xueba.bean.task.TaskEntity;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;

public class TaskFinishActivity extends BaseActivity {
	
	@FieldMarker
	private Button btn_back;
	@FieldMarker
	private Button btn_look_analysis;
	@FieldMarker 
	private Button btn_task_next;
	private TextView tv_task_over;
	private TextView tv_have_next;
	private LinearLayout ll_top;
	private LinearLayout ll_have_next;
	
	LoadingDialog mDialog ;
	LRTaskAffectEntity mAffectEntity;
	TaskEntity mTaskEntity;
	
	private ResponseHandler<ArrayList<LRTaskSegmentEntity>> mTaskSegmentHandlers = new TaskSegmentsHandler(this);
	
	private ResponseHandler<LRTaskSegmentEntity> mTaskSegmentHandler = new TaskSegmentHandler(this);
	
	@Override
	protected final void initWindow() {
		// Picks the layout by screen height in density-independent units: 1920 px at density 3.0 gives
		// 640, above 500, so the taller layout. density ignores the user's font scale.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		//使用独立像素
		float dpi = dm.heightPixels / dm.density;
		if (dpi > 500) {
			setContentView(R.layout.activity_task_over_complete);
		}else {
			setContentView(R.layout.activity_task_finish);
		}
	}
	
	@Override
	public final void initData(Bundle savedInstanceState) {
		mDialog = new LoadingDialog(this);
		mTaskSegmentHandler.bindActivity(this);
		mAffectEntity = (LRTaskAffectEntity) getIntent().getSerializableExtra("LRTaskAffectEntity");
		mTaskEntity = (TaskEntity) getIntent().getSerializableExtra("TaskEntity");
		LRTaskEntity task = mAffectEntity.getTask();
		// Status 2 shows the ended text and hides the next-task area, and status 3 does the
		// reverse. Any other status leaves the layout's default visibility.
		if (task.getStatus() == 2) {//任务结束	
			tv_task_over.setVisibility(View.VISIBLE);
			ll_have_next.setVisibility(View.GONE);
			tv_task_over.setText(Util.changeGold(mAffectEntity.getDescription1(), ToastUtil.getContext()));
		}else if (task.getStatus() == 3){//过关了
			tv_task_over.setVisibility(View.GONE);
			ll_have_next.setVisibility(View.VISIBLE);
			// Hiding the button here keeps btn_task_next off screen when there is no next task,
			// since its click calls getNextTask().getLearning().
			if (mAffectEntity.getNextTask() == null) {
				btn_task_next.setVisibility(View.GONE);
			}
			btn_look_analysis.setBackgroundResource(R.drawable.btn_oval_blue);
			tv_have_next.setText(Util.changeGold(mAffectEntity.getDescription2(), ToastUtil.getContext()));
		}
		//显示每题得分
		LRTaskAffectEntity.Points points = mAffectEntity.getPoints();
		List<Point> details = points.getDetail();
		int size = details.size();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < size; i++) {
			Point point = details.get(i);
			// Inflated against ll_top for its layout params but not attached; addView below
			// attaches it.
			View view = inflater.inflate(R.layout.item_task_over_details, ll_top, false);
			final TextView index = (TextView) view.findViewById(R.id.index);
			TextView ponit = (TextView) view.findViewById(R.id.point);
			// Rows are numbered from 1.
			index.setText(new StringBuilder().append(i + 1).toString());
			String tip = "";
			// userCorrect 1 marks a right answer. Any other value gets the wrong style and two
			// trailing spaces on the score text.
			if (point.getUserCorrect() == 1) {
				index.setBackgroundResource(R.drawable.point_right);
				index.setTextColor(getResources().getColor(R.color.task_complete_blue));
			}else {
				index.setBackgroundResource(R.drawable.point_wrong);
				index.setTextColor(getResources().getColor(R.color.task_complete_orange));
				tip = "  ";
			}
			// The text joins description, points and tip, so a wrong answer worth 5 reads as its
			// description, then 5, then two spaces.
			ponit.setText(new StringBuilder().append(point.getDescription()).append(point.getPoints()).append(tip).toString());
			ll_top.addView(view);
		}
		//显示总值
		View view = inflater.inflate(R.layout.item_task_over_details, ll_top, false);
		final TextView index = (TextView) view.findViewById(R.id.index);
		TextView ponit = (TextView) view.findViewById(R.id.point);
		index.setVisibility(View.GONE);
		String tip = points.getDescription() + points.getTotal();
		ponit.setText(tip);
		ll_top.addView(view);
	}	
	
	/**
	 * Remembers which button started the latest load.
	 */
	int clickId;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_look_analysis://查看解析
			clickId = R.id.btn_look_analysis;
			// The null query is cast so the call resolves to one overload. The dialog gets the
			// handle before its message is shown.
			com.c.a.a.l response = HttpClientPool.getInstance().get(ApiUrls.segmentsUrl(mTaskEntity.getLearning().getId()), (com.c.a.a.n) null, mTaskSegmentHandlers);
			mDialog.setRequestHandle(response);
			mDialog.showMessage("加载数据中...");	
			break;
		case R.id.btn_task_next://下一个任务
			clickId = R.id.btn_task_next;
			// Loads segments of the next task's learning, not the current one, so getNextTask must
			// be non-null here.
			response = HttpClientPool.getInstance().getWithEntity(ApiUrls.segmentsUrl(mAffectEntity.getNextTask().getLearning().getId()), (HttpEntity)null, mTaskSegmentHandler);
			mDialog.setRequestHandle(response);	
			mDialog.showMessage("加载数据中...");
			break;
		default:
			break;
		}
	}
}
