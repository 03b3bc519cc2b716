/*
 * Hosts a micro-lesson screen: a detail fragment in the fl_literature container lists the topic's
 * segments, and the fl_list container shows the current segment as a video or exercise fragment.
 * Fragments and response handlers call back into handleEvent with integer codes: 16 selects a
 * segment and swaps in its fragment, 1 posts a completion, 4 loads explanations, and 0 shows or
 * dismisses the loading dialog. The topic and current segment fields supply every request URL, so
 * event 16 must run before events 1, 4 and 48 use the segment. Leaving through back or event 80
 * saves the segment id if it is finished and otherwise asks for confirmation.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.a.a.e_2;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.CrashHandler;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.bean.ExplainEntity;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.LRSegmentAffectEntity;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.bean.RelevantExamples;
import com.alvavan.xueba.bean.SuggestionEntity;
import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.bean.example.ExampleEntity;
import com.alvavan.xueba.bean.exercise.ChoiceEntity;
import com.alvavan.xueba.bean.exercise.ClozeEntity;
import com.alvavan.xueba.bean.exercise.InferenceEntity;
import com.alvavan.xueba.dialog.ConfirmDialog;
import com.alvavan.xueba.dialog.ExampleDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.fragment.ChoiceFragment;
import com.alvavan.xueba.fragment.CompleteFragment;
import com.alvavan.xueba.fragment.ExerciseFragment;
import com.alvavan.xueba.fragment.SolveFragment;
import com.alvavan.xueba.fragment.TopicDetailFragment;
import com.alvavan.xueba.fragment.VideoFragment;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.track.TrackManager;
import com.alvavan.xueba.util.CacheCleaner;
import com.alvavan.xueba.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 微课主页面
 */
@TypeRange(R.layout.activity_topic_detail)
public class TopicDetailActivity extends BaseActivity {

	/**
	 * Shown or hidden by event 5.
	 */
	private FrameLayout fl_list;

	/**当前题目信息*/
	LRSegmentEntity mSegmentEntity;
	
	/**Topic的基本信息*/
	TopicEntity mTopicEntity;

	/**获取每个segment的影响力*/
	private ResponseHandler<LRSegmentAffectEntity> mSegmentAffectEntityHandler = new SegmentAffectHandler(this);

	
	/**解析segment*/
	private void parseExercise(Object object, Class<?> clas) {
		// Only an e_2 value is converted; any other value leaves the segment's exercise untouched.
		if (object instanceof e_2) {
			// The converted object replaces the segment's exercise, so the fragment created
			// afterwards in event 16 reads the typed entity.
			Object exercise = com.a.a.a_2.a(((e_2)object).a(), clas);
			mSegmentEntity.setExercise(exercise);
		}
	}
	
	/**Affect相关信息*/
	LRSegmentAffectEntity mAffectEntity;
	
	/**获取解析信息*/
	private ResponseHandler<ArrayList<ArrayList<ExplainEntity>>> mExplainEntityHandler = new ExplainEntityHandler(this);
	
	/**上一个Activity传过来的topic推荐原因实体*/
	SuggestionEntity mSuggestionEntity;
	
	/**获取推荐原因*/
	ResponseHandler<SuggestionEntity> mSuggestionEntityHandler = new SuggestionEntityHandler(this);
	
	/**提示加载中的dialog*/
	LoadingDialog mDialog;
	
	/**加载Explain*/
	final void loadExplain() {
		// The URL uses the topic's unit id, the topic id and the current segment id, so a segment
		// must already be selected; the response goes to mExplainEntityHandler.
		com.c.a.a.l httpResponse = HttpClientPool.getInstance().get(ApiUrls.getExplainUrl(mTopicEntity.getUnitid(), mTopicEntity.getId(), mSegmentEntity.getId()), (com.c.a.a.n) null, (com.c.a.a.o) mExplainEntityHandler);
		mDialog.setRequest(httpResponse);
		mDialog.setText("加载中...");
	}
	
	@Override
	protected final void keepScreenOn() {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public final void initContent(Bundle state) {
		// Both dialogs are created first because later events (0, 1, 3 and 4) use mDialog.
		mDialog = new LoadingDialog(this);
		mExampleDialog = new ExampleDialog(this);
		Intent intent = getIntent();
		// The suggestion extra is optional; when it is absent the field stays null, and that null
		// is passed on to the detail fragment.
		Serializable serializable = intent.getSerializableExtra("suggestion");
		if (serializable != null) {
			mSuggestionEntity = (SuggestionEntity) serializable;
		} else {
			mSuggestionEntity = null;
		}
		// The topic extra is required: its ids are read immediately below, so a missing extra
		// fails here with a NullPointerException.
		mTopicEntity = (TopicEntity) intent.getSerializableExtra("topic");
		
		CrashHandler.getInstance(this).topicId = mTopicEntity.getId();
		TrackManager.getInstance().setTopic(mTopicEntity.getUnitid(),mTopicEntity.getId());
		
		topicDetailFragment = TopicDetailFragment.newInstance(
				(ArrayList) intent.getSerializableExtra("segments"), mTopicEntity);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fts = fm.beginTransaction();
		// fl_literature holds the detail fragment, and fl_list is left for the segment fragment
		// added in event 16.
		fts.replace(R.id.fl_literature, topicDetailFragment);
		fts.commit();
		
		topicDetailFragment.setSuggestion(mSuggestionEntity);
		
		mExplainEntityHandler.attach(this);
		mSegmentAffectEntityHandler.attach(this);
		mSuggestionEntityHandler.attach(this);
	}
	
	/**
	 * 微课详情Fragment
	 */
	TopicDetailFragment topicDetailFragment;
	
	ExampleDialog mExampleDialog;
	
	/**
	 * 退出时上报的内容
	 */
	String outContent = "";
	
	@Override
	public final void handleEvent(Object obj, int event) {
		switch (event) {
		// Event 1 posts obj as the answer to the segment-affect URL, and
		// mSegmentAffectEntityHandler receives the reply while the dialog shows "完成中...".
		case 1:
			//答题完成，告诉服务器完成
			com.c.a.a.l checkResponse = HttpClientPool
			.getInstance()
			.post(ApiUrls.getSegmentAffectUrl(mTopicEntity.getUnitid(), mTopicEntity.getId(), mSegmentEntity.getId())
					, obj, mSegmentAffectEntityHandler);
			mDialog.setRequest(checkResponse);
			mDialog.setText("完成中...");
			break;
		case 2:
			// obj must be an Integer, or the cast throws.
			topicDetailFragment.selectSegment((Integer)obj);
			break;
		case 3:
			// Event 3 lets a caller supply its own request (the value) and the dialog text (the
			// key).
			KeyValuePairs pairs = (KeyValuePairs) obj;
			mDialog.setRequest((com.c.a.a.l) pairs.getV());
			mDialog.setText((String) pairs.getK());
			break;
		case 4:
			loadExplain();
			break;
		case 5:
			// A null obj throws here when the Boolean is unboxed.
			boolean isVisible = (Boolean) obj;
			if(isVisible){
				fl_list.setVisibility(View.VISIBLE);
			}else{
				fl_list.setVisibility(View.GONE);
			}
			break;
		case 16:
			// Event 16 maps segType 0 to a video with ExampleEntity, and segType 1 to an exercise
			// chosen by eType: 0 choice, 2 cloze, 3 inference. For example, segType 1 with eType 2
			// parses a ClozeEntity and shows CompleteFragment; eType 1 or any other type only
			// shows a toast and keeps the current fragment.
			mSegmentEntity = (LRSegmentEntity) obj;
			CrashHandler.getInstance(this).segmentId = mSegmentEntity.getId();
			
			BaseFragment fragment = null;
			Object exercise = mSegmentEntity.getExercise();
			if (mSegmentEntity.getSegType() == 0) {
				parseExercise(exercise, ExampleEntity.class);
				fragment = VideoFragment.newInstance(mSegmentEntity);
			} else if (mSegmentEntity.getSegType() == 1) {
				switch (mSegmentEntity.getEType()) {
				case 0:
					parseExercise(exercise, ChoiceEntity.class);
					fragment = new ChoiceFragment();
					break;
				case 2:
					parseExercise(exercise, ClozeEntity.class);
					fragment = new CompleteFragment();
					break;
				case 3:
					parseExercise(exercise, InferenceEntity.class);
					fragment = new SolveFragment();
					break;
				default:
					ToastUtil.show("这是一种我还无法处理的新题型");
					break;
				}
				// Exercise fragments get the segment through setSegment, while the video fragment
				// receives it through newInstance.
				if (fragment != null) {
					( (ExerciseFragment)fragment).setSegment(mSegmentEntity);
				}
			} else {
				ToastUtil.show("这是一种我还无法处理的新题型");
			}
			
			if (fragment != null) {
				FragmentManager fm = getSupportFragmentManager();
				FragmentTransaction fts = fm.beginTransaction();
				fts.replace(R.id.fl_list, fragment);
				// commitAllowingStateLoss lets the swap go ahead even after the activity state has
				// been saved; the change is simply lost if that state is later restored.
				fts.commitAllowingStateLoss();
			}
			
			break;
		case 80:
			// Event 80 mirrors onBackPressed, but it finishes with result code 100 instead of
			// RESULT_OK.
			if (mSegmentEntity != null) {
				if (mSegmentEntity.getFinish() == 1) {
					PrefsHelper.getInstance().put("lastsegmentid", mSegmentEntity.getId());
				} else {
					// For an unfinished segment the activity stays open, and the confirm dialog's
					// callback decides what happens next.
					ConfirmDialog.show(this, new SaveExitCallback(this));
				}
			}
			if (mSegmentEntity == null || mSegmentEntity.getFinish() == 1) {
				setResult(100);
				finish();
			}
			break;
		case 32:
			RelevantExamples examples = (RelevantExamples) obj;
			topicDetailFragment.setRelevantExamples(examples);
			break;
		case 48:
			// Reloads whatever segment is current, which is null if event 16 has not run yet.
			topicDetailFragment.reloadSegment(mSegmentEntity);
			break;
		case 0:
			// A String updates the dialog text, and any failure from showText is ignored; any
			// other obj, including null, dismisses the dialog.
			if (obj instanceof String) {
				try {
					mDialog.showText((String) obj);
				} catch (Exception e) {
					// 显示失败时忽略
				}
			} else {
				mDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if (mSegmentEntity != null) {
			if (mSegmentEntity.getFinish() == 1) {
				PrefsHelper.getInstance().put("lastsegmentid", mSegmentEntity.getId());
			} else {
				ConfirmDialog.show(this, new BackPressedCallback(this));
			}
		}
		// The activity finishes only when no segment was opened or the current one is finished.
		if (mSegmentEntity == null || mSegmentEntity.getFinish() == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	protected void onDestroy() {
		// The cache is cleared and the tracker released before super.onDestroy.
		CacheCleaner.clear();
		
		TrackManager.getInstance().release();
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		TrackManager.getInstance().logEvent(0,"in","");
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		// The "out" event pairs with the "in" event logged in onStart and carries outContent as
		// its payload.
		TrackManager.getInstance().logEvent(0,"out",outContent);
		super.onStop();
	}

}
