/*
 * Shows a read-only analysis of a task's segments. The segment list and task come from the intent,
 * an AnalyticalPagerAdapter feeds a ViewPagerNotScrollable, and a SideDrawer shows the task name
 * with its own back button. Entry and exit are reported to TrackManager, and the exit event is
 * flushed in onDestroy.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.task.LRTaskSegmentEntity;
import com.alvavan.xueba.bean.task.TaskEntity;
import com.alvavan.xueba.fragment.TaskChoiceFragment;
import com.alvavan.xueba.track.TrackManager;
import com.alvavan.xueba.view.SideDrawer;
import com.alvavan.xueba.view.ViewPagerNotScrollable;

import java.util.ArrayList;

@TypeRange(R.layout.activity_task_choice_analytical)
public class TaskChoiceAnalyticalActivity extends BaseActivity {
	
	@FieldMarker	 private Button btn_back;
	TextView tv_title;
	ArrayList<LRTaskSegmentEntity> mSegmentEntities;
	TaskEntity mTaskEntity;
	ArrayList<TaskChoiceFragment> fragments = new ArrayList<TaskChoiceFragment>();
	private ViewPagerNotScrollable vpns;
	SideDrawer mSideDrawer;
	
	@Override
	public final void initData(Bundle savedInstanceState) {
		btn_back.setVisibility(View.VISIBLE);
		// This is an unchecked cast of the intent extra. The list must be non-empty, since the
		// first entry's id is tracked below.
		mSegmentEntities = (ArrayList<LRTaskSegmentEntity>) getIntent().getSerializableExtra("LRTaskSegmentEntitys");
		mTaskEntity = (TaskEntity) getIntent().getSerializableExtra("TaskEntity");
		vpns.setOffscreenPageLimit(0);
		AnalyticalPagerAdapter adapter = new AnalyticalPagerAdapter(this, getSupportFragmentManager());
		vpns.setAdapter(adapter);
		// Segment id 0 marks a task-level event; the second track call below records entry to the
		// first segment.
		TrackManager.getInstance().track(mTaskEntity.getLearning().getId(), 0, "task_ch_in", "");
		vpns.setup();
		tv_title.setText("查看解析");
		TrackManager.getInstance().track(mTaskEntity.getLearning().getId(), mSegmentEntities.get(0).getId(), "task_ch_in", "");
		mSideDrawer = new SideDrawer(this);
		mSideDrawer.attach();
		TextView tv = ((TextView) mSideDrawer.findViewById(R.id.route_name));
		tv.setText(mTaskEntity.getName());
		mSideDrawer.findViewById(R.id.btn_back).setOnClickListener(new DrawerItemClickListener(this));
		vpns.setOnPageChangeListener(new PageChangeListener(this));
		vpns.setOnPageReadyCallback(new PageReadyCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			onBackPressed();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The exit event uses segment id 0 like the task-level entry event, and flush follows it
		// so it is not left queued.
		TrackManager.getInstance().track(mTaskEntity.getLearning().getId(), 0, "task_ch_out", "");
		TrackManager.getInstance().flush();
		super.onDestroy();
	}
}
