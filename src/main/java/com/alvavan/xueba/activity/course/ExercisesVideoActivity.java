/*
 * Hosts a VideoFragment built from the list in the explainss extra and tracks viewing under the
 * segment id from the id extra, which is 0 when absent. The fragment is only added when R.id.fl is
 * empty, so a recreated activity keeps its restored fragment. look_video is tracked on every
 * initData, and look_video_lose on destroy.
 */
package com.alvavan.xueba.activity.course;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.fragment.VideoFragment;
import com.alvavan.xueba.track.TrackManager;

import java.util.ArrayList;

@TypeRange(value = R.layout.activity_exercisesvideo)
public class ExercisesVideoActivity extends BaseActivity {
	private int segmentID;
	@Override
	public void initData(Bundle savedInstanceState) {
		ArrayList lans = (ArrayList) getIntent().getSerializableExtra("explainss");
		segmentID = getIntent().getIntExtra("id", 0);
		if (getSupportFragmentManager().findFragmentById(R.id.fl) == null) {
			VideoFragment mTopicDetailFragment = VideoFragment.newInstance(lans);
			FragmentTransaction xx = getSupportFragmentManager().beginTransaction();
			xx.add(R.id.fl, mTopicDetailFragment);
			xx.commit();
		}
		TrackManager.getInstance().trackEvent(segmentID, "look_video", "");
	}

	@Override
	public void onClick(View v) {

	}
	@Override
	protected void onDestroy() {
		//用户观看视频失去焦点
		TrackManager.getInstance().trackEvent(segmentID, "look_video_lose", "");
		super.onDestroy();
	}
}
