/*
 * Shows one topic: a segment-list fragment in fl_list and the current segment's own fragment in
 * fl_segment, driven by integer-tagged events that arrive in handleEvent. initData reads the
 * suggestion, the topic and the segment list from the intent, installs TopicDetailFragment and
 * binds three response handlers. TAG_SET_SEGMENT turns the segment's raw exercise into a typed
 * entity and picks a video, choice, cloze or inference fragment; other tags post completion, fetch
 * explanations, drive the shared loading dialog or toggle the list. Back and the points-shop event
 * save the last segment id, and they close the screen at once only when no segment is set or the
 * segment is finished.
 */
package com.alvavan.xueba.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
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
import com.alvavan.xueba.fragment.ChoiceFragment;
import com.alvavan.xueba.fragment.CompleteFragment;
import com.alvavan.xueba.fragment.ExerciseFragment;
import com.alvavan.xueba.fragment.SolveFragment;
import com.alvavan.xueba.fragment.TopicDetailFragment;
import com.alvavan.xueba.fragment.VideoFragment;
import com.alvavan.xueba.navigation.ExampleDialog;
import com.alvavan.xueba.navigation.LeaveDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.track.TrackManager;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.FileDownloader;
import com.alvavan.xueba.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;

@TypeRange(value = R.layout.activity_topicdetail)
public class TopicDetailActivity extends BaseActivity {
	public static final int TAG_CLOSE_PROGRESSDIALOG = 0;// 关闭进度dialog，Object为String时显示错误信息
	public static final int TAG_ADD_RELEVANT_EXAMPLES = 32;// 添加关联例题 Object
	public static final int TAG_SET_SEGMENT = 16;// 改变题目 Object = Segment
	public static final int TAG_FINISH = 1;// 上报学习记录
	public static final int TAG_CREAT = 2;// 点击取题 Object Integer segmentType
	public static final int TAG_NEXT_SEGMENT = 48;// 再来一题
	public static final int TAG_SHOW_PROGRESSDIALOG = 3;// 显示进度dialog
																											// Object
																											// =KeyValuePairs<message,
																											// request>
	public static final int TAG_GOTO_POINTS_SHOP = 80;// 退出页面
	public static final int TAG_EXPLAIN = 4;// 点击视频需要重新fetch讲解
	public static final int TAG_IS_SHOW_LIST = 5;// 显示或隐藏列表 Object Boolean

	LoadingDialog mDialog;

	TopicDetailFragment topicDetailFragment;

	LRSegmentEntity mSegmentEntity;
	LRSegmentAffectEntity mAffectEntity;
	ExampleDialog mExampleDialog;// 例题dialog
	SuggestionEntity mSuggestionEntity;
	TopicEntity mTopicEntity;
	/**
	 * Shown or hidden by TAG_IS_SHOW_LIST.
	 */
	private FrameLayout fl_list;

	@Override
	public void initData(Bundle savedInstanceState) {
		mDialog = new LoadingDialog(this);
		mExampleDialog = new ExampleDialog(this);
		Intent intent = getIntent();
		// 取出参数
		Serializable se = intent.getSerializableExtra("suggestion");
		// A missing suggestion leaves mSuggestionEntity null, and that null is still passed to the
		// fragment below.
		if (se != null) {
			mSuggestionEntity = (SuggestionEntity) se;
		} else {
			mSuggestionEntity = null;
		}

		// The topic extra is required: its unit and topic ids are read at once for tracking.
		mTopicEntity = (TopicEntity) intent.getSerializableExtra("topic");
		TrackManager.getInstance().trackTopic(mTopicEntity.getUnitid(),
				mTopicEntity.getId());
		// A new list fragment is created on every initData and replaces whatever fl_list holds.
		topicDetailFragment = TopicDetailFragment
				.newInstance(
						(ArrayList<LRSegmentEntity>) intent
								.getSerializableExtra("segments"),
						mTopicEntity);
		FragmentTransaction xx = getSupportFragmentManager().beginTransaction();
		xx.replace(R.id.fl_list, topicDetailFragment);
		xx.commit();
		topicDetailFragment.setSuggestion(mSuggestionEntity);
		mExplainEntityHandler.bind(this);
		mSegmentAffectEntityHandler.bind(this);
		mSuggestionEntityHandler.bind(this);

	}

	private ResponseHandler<ArrayList<ArrayList<ExplainEntity>>> mExplainEntityHandler = new ExplainsHandler(
			this);

	/**
	 * Requires mSegmentEntity, which only a TAG_SET_SEGMENT event sets.
	 */
	final void fetchExplains() {
		RequestHandle handle = HttpClientPool.getInstance().get(
				ApiUrls.explainsUrl(mTopicEntity.getUnitid(), mTopicEntity.getId(),
						mSegmentEntity.getId()), (RequestParams) null,
				mExplainEntityHandler);
		mDialog.setRequest(handle);
		mDialog.setMessage("加载中...");
	}

	private SegmentAffectHandler mSegmentAffectEntityHandler = new SegmentAffectHandler(
			this);

	/**
	 * 把Object转换成JSON， 在转换成具体的对应的类对象
	 * 
	 * @param exercise
	 * @param clazz
	 */
	private void parseExercise(Object exercise, Class<?> clazz) {
		if (exercise instanceof JSONObject) {
			String jsonExercise = ((JSONObject) exercise).toJSONString();
			exercise = JSON.parseObject(jsonExercise, clazz);
			mSegmentEntity.setExercise(exercise);
		}
	}

	@Override
	public void handleEvent(Object data, int tag) {
		switch (tag) {
		case TAG_CLOSE_PROGRESSDIALOG:
			// A String payload is shown as an error in the dialog, and exceptions from showError
			// are ignored; any other payload, null included, just dismisses the dialog.
			if (data instanceof String) {
				try {
					mDialog.showError((String) data);
				} catch (Exception e) {
				}
			} else {
				mDialog.dismiss();
			}
			break;
		case TAG_FINISH:// 用户完成上报学习记录
			// data must be a Map with an Integer under finish. That value is stored on the affect
			// handler before the same map is posted.
			mSegmentAffectEntityHandler.finish = (Integer) ((java.util.Map<?, ?>) data).get("finish");
			RequestHandle handle = HttpClientPool.getInstance().post(ApiUrls.completeUrl(mTopicEntity.getUnitid(),
					mTopicEntity.getId(), mSegmentEntity.getId()), data, mSegmentAffectEntityHandler);
			mDialog.setRequest(handle);
			mDialog.setMessage("完成中...");
			break;
		case TAG_CREAT:
			topicDetailFragment.startSegmentType(((Integer) data).intValue());
			break;
		case TAG_SHOW_PROGRESSDIALOG:
			// The key is the dialog message and the value is the request handle.
			KeyValuePairs progress = (KeyValuePairs) data;
			mDialog.setRequest((RequestHandle) progress.getValue());
			mDialog.setMessage((String) progress.getKey());
			break;
		case TAG_EXPLAIN:
			fetchExplains();
			break;
		case TAG_IS_SHOW_LIST:
			// data must be a non-null Boolean; unboxing a null throws.
			boolean isShow = (Boolean) data;
			if (isShow) {
				fl_list.setVisibility(View.VISIBLE);
			} else {
				fl_list.setVisibility(View.GONE);
			}
			break;
		case TAG_GOTO_POINTS_SHOP:// 用户点击去积分商城按钮,保存最后做的题目id
			// A finished segment has its id saved and the screen closes with result 100. An
			// unfinished one shows LeaveDialog, saves the id only in onDone, and the break below
			// keeps the screen open. With no segment, the screen closes without saving.
			if (mSegmentEntity != null) {
				if (mSegmentEntity.getFinish() == 1) {
					PrefsHelper.getInstance().putInt("lastsegmentid",
							mSegmentEntity.getId());
				} else {
					LeaveDialog.show(this, new LeaveDialog.Callback() {
						@Override
						public void onCancel() {
						}

						@Override
						public void onDone() {
							PrefsHelper.getInstance().putInt("lastsegmentid",
									mSegmentEntity.getId());
						}
					});
				}
			}
			if (mSegmentEntity != null && mSegmentEntity.getFinish() != 1) {
				break;
			}
			setResult(100);
			finish();
			break;
		case TAG_ADD_RELEVANT_EXAMPLES:
			topicDetailFragment.bindRelevantExamples((RelevantExamples) data);
			break;

		case TAG_NEXT_SEGMENT:// 下一个segment
			topicDetailFragment.onSegmentFinished(mSegmentEntity);
			break;

		case TAG_SET_SEGMENT:
			// Stored first, so parseExercise, fetchExplains and TAG_FINISH all act on this
			// segment.
			mSegmentEntity = (LRSegmentEntity) data;
			Object exercise = mSegmentEntity.getExercise();
			BaseFragment f = null;
			// segType 0 is a video example. segType 1 switches on eType: 0 choice, 2 cloze, 3
			// inference. eType 1, other eTypes and other segTypes only show a toast and keep the
			// current fragment.
			if (mSegmentEntity.getSegType() == 0) {
				parseExercise(exercise, ExampleEntity.class);
				f = VideoFragment.newInstance(mSegmentEntity);
			} else if (mSegmentEntity.getSegType() == 1) {
				switch (mSegmentEntity.getEType()) {
				case 0:
					parseExercise(exercise, ChoiceEntity.class);// 解析选择题
					f = new ChoiceFragment();
					break;
				case 2:
					parseExercise(exercise, ClozeEntity.class);
					f = new CompleteFragment();// 解析填空题
					break;
				case 3:
					parseExercise(exercise, InferenceEntity.class);
					f = new SolveFragment();// 解析解答题
					break;
				default:
					ToastUtil.show("这是一种我还无法处理的新题型");
					break;
				}
				// Exercise fragments get the segment here; the video fragment already received it
				// through newInstance.
				if (f != null && f instanceof ExerciseFragment) {
					((ExerciseFragment) f).setSegmentEntity(mSegmentEntity);
				}
			} else {
				ToastUtil.show("这是一种我还无法处理的新题型");
			}
			if (f != null) {
				FragmentTransaction xx = getSupportFragmentManager().beginTransaction();
				xx.replace(R.id.fl_segment, f);
				// Allowing state loss lets the swap happen even when the event arrives after state
				// is saved, but then the swap is not kept on restore.
				xx.commitAllowingStateLoss();
			}

			break;
		}
	}

	@Override
	protected void initListeners() {
		// The screen stays on for as long as this window is shown.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onBackPressed() {
		// Same save-or-ask logic as TAG_GOTO_POINTS_SHOP, but it closes with RESULT_OK instead of
		// 100.
		if (mSegmentEntity != null) {
			if (mSegmentEntity.getFinish() == 1) {
				PrefsHelper.getInstance().putInt("lastsegmentid",
						mSegmentEntity.getId());
			} else {
				LeaveDialog.show(this, new LeaveDialog.Callback() {
					@Override
					public void onCancel() {
					}

					@Override
					public void onDone() {
						PrefsHelper.getInstance().putInt("lastsegmentid",
								mSegmentEntity.getId());
					}
				});
			}
		}
		if (mSegmentEntity == null || mSegmentEntity.getFinish() == 1) {
			setResult(RESULT_OK);
			finish();
		}
	}

	ResponseHandler<SuggestionEntity> mSuggestionEntityHandler = new TopicSuggestionHandler(this);

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onDestroy() {
		// Cancels any download in progress and flushes pending tracking before teardown.
		FileDownloader.cancelDownload();
		TrackManager.getInstance().flush(true);
		super.onDestroy();
	}

	/**
	 * Its current value is sent as the content of each out event in onStop.
	 */
	String outContent = "";

	@Override
	protected void onStart() {
		// in and out are tracked with id 0 rather than a segment id, on every start and stop.
		TrackManager.getInstance().trackEvent(0, "in", "");
		super.onStart();
	}

	@Override
	protected void onStop() {
		TrackManager.getInstance().trackEvent(0, "out", outContent);
		super.onStop();
	}
}
