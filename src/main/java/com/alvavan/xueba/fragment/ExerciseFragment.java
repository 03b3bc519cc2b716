/*
 * Base for exercise screens: it reads the segment from the fragment arguments, records entry and
 * exit, runs the answer countdown and sends results to the activity through navigate codes.
 * setSegmentEntity must be called before the view is created, because onViewCreated reads the
 * entity back from the arguments. Subclasses supply refreshState and call startCountdown,
 * enableCheckButton and submitAnswers.
 */
package com.alvavan.xueba.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.ExplainEntity;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.bean.RelevantExamples;
import com.alvavan.xueba.track.TrackManager;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ExerciseFragment extends BaseFragment {

	protected LRSegmentEntity mSegmentEntity;
	protected ArrayList<ArrayList<ExplainEntity>> mExplains;

	/**
	 * Set when the instance is constructed, so learning time counts from construction, not from
	 * view creation.
	 */
	private long startTime = System.currentTimeMillis();

	public abstract void refreshState();

	public LRSegmentEntity getSegmentEntity() {
		return mSegmentEntity;
	}

	final void showCountdown(Button buttonCheck) {
		// Shows the locked button with 10 in its text, the same value startCountdown sets.
		buttonCheck.setText(getString(R.string.u_will_can_answer, 10));
		buttonCheck.setVisibility(View.VISIBLE);
		((View) buttonCheck.getParent()).setVisibility(View.VISIBLE);
		buttonCheck.setClickable(false);
		buttonCheck.setEnabled(false);
	}

	protected void enableCheckButton(Button buttonCheck) {
		buttonCheck.setClickable(true);
		buttonCheck.setEnabled(true);
		buttonCheck.setText(getString(R.string.check_answer));
	}

	protected void showRelatedExamples(GridView gvRelatedExamples,
			List<Integer> ids) {
		RelevantExamples relevantExamples = new RelevantExamples();
		relevantExamples.setLayout(gvRelatedExamples);
		relevantExamples.setIds(ids);
		// Hands the grid and the IDs to the activity under navigation code 32.
		activity.navigate(relevantExamples, 32);
	}

	public void setSegmentEntity(LRSegmentEntity segmentEntity) {
		Bundle bundle = new Bundle();
		// Kept in the arguments bundle, which Android restores when the fragment is recreated.
		bundle.putSerializable("LRSegmentEntity", segmentEntity);
		setArguments(bundle);
	}

	protected void submitAnswers(String userAnswers, int finish) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		if (finish == 1) {
			long currentTimeMillis = System.currentTimeMillis();
			// Whole seconds since construction, so 95,400 ms gives 95; only a finishing submission
			// (finish 1) carries it.
			long learningTime = currentTimeMillis - startTime;
			learningTime /= 1000;
			params.put("learningTime", learningTime);
		}
		params.put("finish", finish);
		params.put("userAnswers", userAnswers);
		activity.navigate(params, 1);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// setSegmentEntity must have been called first. The entity is read before super, so
		// the content hooks the superclass runs from here already see it.
		mSegmentEntity = (LRSegmentEntity) arguments
				.getSerializable("LRSegmentEntity");
		super.onViewCreated(view, savedInstanceState);
		TrackManager.getInstance().record(mSegmentEntity.getId(), "in", "");
	}

	@Override
	public void onDestroy() {
		TrackManager.getInstance().record(mSegmentEntity.getId(), "out", "");
		super.onDestroy();
	}

	int mCanAnswerTime;
	private Runnable mRunnable;

	@Override
	public void onDestroyView() {
		// Sets the counter to -2 as the view is destroyed; startCountdown resets it to 10.
		mCanAnswerTime = -2;
		super.onDestroyView();
	}

	public void setExplains(ArrayList<ArrayList<ExplainEntity>> explains) {
		this.mExplains = explains;
	}

	protected void startCountdown(Button btn_u_will_can_answer) {
		mCanAnswerTime = 10;
		showCountdown(btn_u_will_can_answer);
		mRunnable = new CountdownRunnable(this, btn_u_will_can_answer);
		// The first tick runs one second later on ToastUtil's handler; the toast shows the
		// segment's learning rate without its fraction.
		ToastUtil.getHandler().postDelayed(mRunnable, 1000);
		ToastUtil.showToast((int) mSegmentEntity.getLearningRate()
				+ "%的同学学习过这道题");
	}
}
