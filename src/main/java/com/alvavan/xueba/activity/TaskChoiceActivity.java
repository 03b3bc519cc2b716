/*
 * Runs one timed question of a task. initData reads the task and the current segment, taking them
 * from saved state when the activity is recreated and from the intent otherwise. It then registers
 * a receiver for two latex actions and shows the segment in a TaskChoiceFragment, with a
 * TimeRunnable queued on the ToastUtil handler. A result 0 from the fragment makes onSegmentResult
 * post the answer and elapsed time through mSegmentAffectEntityHandler. submitTaskFinish posts the
 * finish flag through mTaskAffectEntityHandler.
 */
package com.alvavan.xueba.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.LRSegmentAffectEntity;
import com.alvavan.xueba.bean.task.LRTaskAffectEntity;
import com.alvavan.xueba.bean.task.LRTaskSegmentEntity;
import com.alvavan.xueba.bean.task.TaskEntity;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.fragment.TaskChoiceFragment;
import com.alvavan.xueba.util.ToastUtil;
import com.loopj.android.http.RequestHandle;

import java.util.HashMap;

@TypeRange(R.layout.activity_task_choice)
public class TaskChoiceActivity extends BaseActivity {
	
	@FieldMarker
	private Button btn_back;
	
	LRTaskSegmentEntity mSegmentEntity;
	TaskEntity mTaskEntity;
	LoadingDialog mDialog;
	int mProgress;
	TipDialog mTipDialog;
	long mCurrentSegmentTime;
	int mSegmentDuration;
	TextView tv_title;
	
	/**
	 * Guards onSegmentResult: once true, further result-0 callbacks send no more answer requests.
	 */
	boolean isFinishSegmenting = false;//zhezhainge biaoshi xiaoduan jiesuanle 	
	Runnable timeRunnable = new TimeRunnable(this);
	
	/**
	 * Removing the queued runnable first keeps at most one TimeRunnable pending. The start time is
	 * set to when it fires, so with delay 1000 the clock starts one second after this call.
	 */
	private void startSegmentTimer(int delay) {
		ToastUtil.getHandler().removeCallbacks(timeRunnable);
		mCurrentSegmentTime = System.currentTimeMillis() + delay;
		ToastUtil.getHandler().postDelayed(timeRunnable, delay);
	}
	
	private BroadcastReceiver mReceiver = new LatexActionReceiver(this);
	@Override
	public final void initData(Bundle savedInstanceState) {
		btn_back.setVisibility(View.VISIBLE);
		mTaskEntity = (TaskEntity) getIntent().getSerializableExtra("TaskEntity");
		if (savedInstanceState != null) {
			mSegmentEntity = (LRTaskSegmentEntity) savedInstanceState.getSerializable("LRTaskSegmentEntity");
			mProgress = savedInstanceState.getInt("progress", 1);
		}else {
			mSegmentEntity = (LRTaskSegmentEntity) getIntent().getSerializableExtra("LRTaskSegmentEntity");
			mProgress = 1;
		}
		mSegmentDuration = mTaskEntity.getLimit_secs() * 1000;
		
		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(false);
		// Both handlers are bound before showSegmentFragment lets the segment produce results.
		mSegmentAffectEntityHandler.bindActivity(this);
		mTaskAffectEntityHandler.bindActivity(this);
		IntentFilter intentFilter = new IntentFilter()	;
		intentFilter.addAction("action.show.latex");
		intentFilter.addAction("action.end.latex");
		registerReceiver(mReceiver, intentFilter);
		showSegmentFragment();
		
		// This must run after showSegmentFragment, because startSegmentTimer there resets
		// mCurrentSegmentTime. Restoring afterwards keeps the original start across recreation,
		// and the default -1 means nothing was saved.
		if (savedInstanceState != null) {
			long time = savedInstanceState.getLong("time", -1);
			if (time > 0) {
				mCurrentSegmentTime = time;
			}
		}
	}
	
	final void showSegmentFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The progress label reads "2/5" for mProgress 2 and ecount 5. commitAllowingStateLoss
		// avoids the exception a plain commit throws after state has been saved.
		transaction.replace(R.id.task_seg_container, TaskChoiceFragment.newInstance(mSegmentEntity, new StringBuilder().append(mProgress).append("/").append(mTaskEntity.getEcount()).toString(), false), "task");
		transaction.commitAllowingStateLoss();
		startSegmentTimer(1000);
		tv_title.setText(Html.fromHtml(getString(R.string.task_title, mSegmentDuration/1000)));	
	}
	
	//提交任务结束请求
	void submitTaskFinish() {
		mDialog.showMessage("任务执行结果判断中...");
		HashMap<String, Integer> params = new HashMap<String, Integer>();
		params.put("finish", 1);
		RequestHandle response = HttpClientPool.getInstance().post(ApiUrls.learningUrl(mTaskEntity.getLearning().getId()), params, mTaskAffectEntityHandler);
		mDialog.setRequestHandle(response);
	}
	
	@Override
	protected final void initWindow() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	ResponseHandler<LRSegmentAffectEntity> mSegmentAffectEntityHandler = new SegmentAffectHandler(this);  
		
	@Override
	public final void onSegmentResult(Object answer, int result) {
		super.onSegmentResult(answer, result);
		switch (result) {
		case 0:
			if (!isFinishSegmenting) {
				isFinishSegmenting = true;
				mDialog.showMessage("提交答案中...");
				HashMap<String, Integer> params = new HashMap<String, Integer>();
				params.put("finish", 1);
				long result2 = (Long) answer;
				int learningTime = (int) ((System.currentTimeMillis() - mCurrentSegmentTime)/1000);
				if (learningTime * 1000 <= mSegmentDuration) {
					params.put("userAnswers", (int) result2);
				}
				params.put("learningTime", learningTime);
				params.put("reqNextSegment", 1);
				RequestHandle response = HttpClientPool.getInstance().post(ApiUrls.segmentUrl(mTaskEntity.getLearning().getId(), mSegmentEntity.getId()), params, mSegmentAffectEntityHandler);
				mDialog.setRequestHandle(response);	
			}
			break;
		default:
			break;
		}
	}
	
	ResponseHandler<LRTaskAffectEntity> mTaskAffectEntityHandler = new TaskAffectHandler(this);
	
	@Override
	public void onBackPressed() {
		// The confirm dialog is built once and reused. Its first button has no listener; only the
		// second runs TipDialogClickListener.
		if (mTipDialog == null) {
			mTipDialog = new TipDialog(this, "结束任务", "您是否放弃该任务？一旦放弃将无法继续任务！", new String[]{"否", "是"},//结束任务
					new View.OnClickListener[]{null, new TipDialogClickListener(this)}, new Object[2]);
		}
		mTipDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the registerReceiver from initData and drops any queued TimeRunnable so it cannot
		// run after destruction.
		unregisterReceiver(mReceiver);
		ToastUtil.getHandler().removeCallbacks(timeRunnable);
		if (mTipDialog != null) {
			mTipDialog.dismiss();
		}
		mDialog.dismiss();
		super.onDestroy();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// These keys match the ones read in initData. mTaskEntity is not saved because it is read
		// again from the intent.
		outState.putLong("time", mCurrentSegmentTime);
		outState.putInt("progress", mProgress);
		outState.putSerializable("LRTaskSegmentEntity", mSegmentEntity);
		super.onSaveInstanceState(outState);
	}
}
