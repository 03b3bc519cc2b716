/*
 * Plays explanation videos in two modes, chosen in initData by which argument is present: an
 * example mode that builds a play list by chaining sections through their previous ids, mixing
 * clips with choice questions, and an exercise mode with one button per question, each loading its
 * own list of clips. The seek bar counts seconds across the whole play list. seekToPosition maps a
 * position to a list index and the seconds before it, and playExplainAt then either seeks inside
 * the loaded clip or downloads a new one. The status field and currentIndex are shared by the
 * media listeners, the play toggle and two handler runnables, one moving the progress and one
 * hiding the controls.
 */
package com.alvavan.xueba.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.ExplainEntity;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.bean.example.ExampleEntity;
import com.alvavan.xueba.bean.example.ExampleInteractEntity;
import com.alvavan.xueba.bean.example.ExampleSectionEntity;
import com.alvavan.xueba.navigation.ChoiceDialog;
import com.alvavan.xueba.track.TrackManager;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.DownloadCallback;
import com.alvavan.xueba.util.FileDownloader;
import com.alvavan.xueba.util.LogUtil2;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.MyVideoView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 视频播放fragment页面 */
@TypeRange(value = R.layout.fragment_video)
public class VideoFragment extends BaseFragment {

	/**
	 * Created lazily in seekToPosition when a position lands exactly on a question, then reused.
	 */
	private ChoiceDialog mChoiceDialog;
	@FieldMarker
	private Button btn_full_screen;// 全屏按钮
	@FieldMarker
	ImageView iv_play;// 播放按钮
	CheckBox cb_play;// 播放按钮
	SeekBar sb;
	MyVideoView mvv;
	TextView tv_current_time;// 当前播放时间
	/**
	 * Keys are section ids and values are choice ids, restored from and saved to a
	 * "sectionId#choiceId," string.
	 */
	private LongSparseArray<Long> mUserAnswers = new LongSparseArray<Long>();
	LRSegmentEntity mSegmentEntity;
	private ExampleEntity mExampleEntity;
	private List<ExampleSectionEntity> sequences;
	private List<ExplainEntity> explains;
	private List<ExampleInteractEntity> interacts;
	ArrayList<ArrayList<ExplainEntity>> mExerciseExplainEntity;
	private LinearLayout ll_video_bottom;
	LinearLayout ll_video_list, ll_load;
	private RelativeLayout rl_proc_list;
	boolean isExample;
	private boolean isFull;// 横竖屏标记
	private TextView tv_total_time;// 视频总时长
	/**
	 * Holds ExplainEntity clips, ExampleInteractEntity questions, and Integer entries that point
	 * to the index of an earlier occurrence of the same question.
	 */
	ArrayList<Object> playList = new ArrayList<Object>();// 播放列表:可直接使用

	/**
	 * Sums, in seconds, the lengths of the clips before index; questions add nothing, so for [clip
	 * 30, question, clip 45] computeOffset(2) is 30.
	 */
	private int computeOffset(int index) {
		int offset = 0;
		for (int i = 0; i < index; i++) {
			Object object = playList.get(i);
			if (object instanceof ExplainEntity) {
				offset += ((ExplainEntity) object).getLength();
			}
		}
		return offset;
	}

	/**
	 * Example mode: initData checks for the "segmentEntity" key to choose this mode.
	 */
	public static VideoFragment newInstance(LRSegmentEntity segmentEntity) {
		VideoFragment videoFragment = new VideoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("segmentEntity", segmentEntity);
		videoFragment.setArguments(bundle);
		return videoFragment;
	}

	/**
	 * Exercise mode: each inner list holds the clips for one question.
	 */
	public static VideoFragment newInstance(ArrayList<ArrayList<ExplainEntity>> exerciseIndex) {
		VideoFragment videoFragment = new VideoFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("exerciseExplainEntity", exerciseIndex);
		videoFragment.setArguments(bundle);
		return videoFragment;
	}

	/**
	 * position is in seconds across the whole list and offset is the seconds before the clip at
	 * index, so the clip starts at (position - offset) seconds; for position 40 and offset 30 it
	 * starts at 10000 ms.
	 */
	private void playExplainAt(int index, int position, int offset) {
		ToastUtil.getHandler().removeCallbacks(mCycleRunnable);
		ExplainEntity explain = (ExplainEntity) playList.get(index);

		sb.setProgress(position);
		if (isTracking && !isFinish) {
			String msg = "继续播放" + explain.getUrl() + "  开始位置：" + position + "秒 ";
			trackEvent("e_play", msg);
		}
		isTracking = false;

		mExplainProgress = (position - offset) * 1000;
		// Callers set currentIndex only after this returns, so here it still names the clip that
		// was playing, and a match means the same file is already loaded.
		if (currentIndex != -1 && currentIndex == index && isExample) {
			// While still loading, onSuccess seeks to mExplainProgress itself, so only the ticker
			// is restarted.
			if (status != STATUS_INIT) {
				int duration = mvv.getDuration();
				if (duration < mExplainProgress) {
					// 超出视频长度时停在末尾
					mvv.seekTo(duration);
				} else {
					mvv.seekTo(mExplainProgress);
				}
			}
			ToastUtil.getHandler().post(mCycleRunnable);
		} else {
			int length = explain.getLength();
			final String url = ApiUrls.baseUrl + explain.getUrl();
			LogUtil2.debug("video", url);
			// Stays INIT until onPrepared, so the play toggle does not start the player on a file
			// that has not arrived.
			status = STATUS_INIT;
			ll_load.setVisibility(View.VISIBLE);
			FileDownloader.download(url, new DownloadCallback() {
				@Override
				public void onSuccess(File videoFile) {
					// mExplainProgress is read when the download ends, so a seek made during the
					// download decides where playback starts.
					status = STATUS_READY;
					((ViewGroup) mvv.getParent()).setBackgroundColor(Color.TRANSPARENT);
					mvv.setVideoPath(videoFile.getPath());
					mvv.seekTo(mExplainProgress);
					mvv.start();
				}

				@Override
				public void onError(int statusCode, File file) {
					ToastUtil.showToast("视频播放失败");
					status = STATUS_ERROR;
					ll_load.setVisibility(View.GONE);
				}

				@Override
				public void onProgress(int bytesWritten, int totalSize, File file) {
				}
			});
		}
	}

	/**
	 * Registered in initData and unregistered in onDestroy; a screen-off broadcast pauses example
	 * playback through the toggle.
	 */
	private void registerScreenReceiver(Context context) {
		// 锁屏广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		context.registerReceiver(receiver, intentFilter);
	}

	/**
	 * The button tag is its 0-based index, set in addExerciseButtons, and it picks which list of
	 * clips to load.
	 */
	private void selectItem(View view) {
		int btnCount = ll_video_list.getChildCount();
		for (int i = 0; i < btnCount; i++) {
			View child = ll_video_list.getChildAt(i);
			child.setSelected(false);
		}
		view.setSelected(true);
		int index = (Integer) view.getTag();
		loadExercise(index);
	}

	/**
	 * Pairs are split on commas and then on "#": "12#3,15#7," gives {12: 3, 15: 7}. Pieces without
	 * exactly two parts or with numbers that fail to parse are skipped.
	 */
	private void restoreUserAnswers(String userAnswerStr) {
		if (!TextUtils.isEmpty(userAnswerStr)) {
			String[] pairs = userAnswerStr.split(",");
			for (int i = 0; i < pairs.length; i++) {
				String[] pair = pairs[i].split("#");
				if (pair.length == 2) {
					try {
						mUserAnswers.put(Long.valueOf(pair[0]), Long.valueOf(pair[1]));

					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Only example mode sets mExampleEntity, so exercise mode sends no events.
	 */
	private void trackEvent(String event, String msg) {
		if (mExampleEntity != null) {
			TrackManager.getInstance().trackEvent((int) mExampleEntity.getId(), event, msg);
		}
	}

	/**
	 * Showing the controls also rebuilds the question markers from the current play list and bar
	 * width.
	 */
	private void setControlsVisible(boolean visible) {
		int visiblity = visible ? View.VISIBLE : View.GONE;
		if (visible) {
			ll_video_bottom.setVisibility(visiblity);
			ll_video_list.setVisibility(visiblity);
			refreshProgressMarkers();
		} else {
			ll_video_bottom.setVisibility(visiblity);
			ll_video_list.setVisibility(visiblity);
		}
	}

	/**
	 * Passes equal position and offset, so the clip starts at its own second 0.
	 */
	private void playItemAt(int index) {
		int tasPlayPos = 0;
		for (int i = 0; i < index; i++) {
			Object object = playList.get(i);
			if (object instanceof ExplainEntity) {
				tasPlayPos += ((ExplainEntity) object).getLength();
			}
		}

		playExplainAt(index, tasPlayPos, tasPlayPos);
		currentIndex = index;
	}

	/**
	 * Called from loadSequenceAfter with the section id and the section's pid. It appends the clip
	 * whose id equals that pid, then continues the chain with the section id as the next previous
	 * id.
	 */
	private void appendExplain(long pid, long interactId) {

		for (ExplainEntity explain : explains) {
			if (explain.getId() == interactId) {
				playList.add(explain);
				loadSequenceAfter(pid + "");
				break;
			}
		}
	}

	/**
	 * Appends the item of the first section whose semicolon-separated previous ids contain
	 * previousIdAt, and the append methods call back here. The chain grows until no section
	 * matches or it reaches a question with no stored answer. An empty key matches start sections;
	 * after a clip the key is its section id, and after a question it is "sectionId#choiceId".
	 */
	private void loadSequenceAfter(String previousIdAt) {
		for (ExampleSectionEntity seq : sequences) {
			String[] previousIds = seq.getPreviousIds().split(";");
			for (int j = 0; j < previousIds.length; j++) {

				if ((TextUtils.isEmpty(previousIdAt) && TextUtils.isEmpty(previousIds[j])) || previousIdAt.equals(previousIds[j])) {
					int secType = seq.getSectype();
					long pid = seq.getPid();
					long id = seq.getId();
					// Sectype 0 is a clip and 1 is a question; any other value still ends the
					// chain here.
					if (secType == 0) {
						appendExplain(id, pid);
					} else if (secType == 1) {
						appendInteract(id, pid);
					}
					return;
				}
			}
		}
	}

	/**
	 * Walks the list adding up clip lengths to find the clip that holds position. For [clip 30,
	 * question, clip 45], position 40 plays index 2 from 10 s, and position 30 lands on the
	 * question and opens its dialog instead.
	 */
	final void seekToPosition(final int position) {
		int index = -1;

		int offset = 0;
		int tasPlayPos = position;// 播放位置
		int size = playList.size();
		for (int i = 0; i < size; i++) {
			Object obj = playList.get(i);
			if (obj instanceof ExplainEntity) {
				ExplainEntity explain = (ExplainEntity) obj;
				int length = explain.getLength();
				// A clip holds the position only if the remaining seconds are strictly less than
				// its length; exactly at its end the walk moves on.
				if (length > position - offset) {
					index = i;
					break;
				} else {
					// Past the end of the last clip, offset is not advanced and the position is
					// clamped to that clip's end.
					if (i < size - 1) {
						offset += length;
					} else {
						tasPlayPos = offset + length;
					}
					index = i;
				}
			} else {
				if (position - offset == 0) {
					if (mChoiceDialog == null) {
						mChoiceDialog = new ChoiceDialog(VideoFragment.this);
					}
					// An Integer entry is a repeat and is resolved to the question stored at that
					// index.
					ExampleInteractEntity interact = obj instanceof Integer ? (ExampleInteractEntity) playList.get((Integer) obj) : (ExampleInteractEntity) obj;
					long sectionId = 0;
					for (ExampleSectionEntity seq : sequences) {
						if (seq.getPid() == interact.getId()) {
							sectionId = seq.getId();
							break;
						}
					}
					long userAnswer = -1;
					// Only a first occurrence shows the stored answer; a repeated entry opens with
					// -1.
					if (obj instanceof ExampleInteractEntity) {
						userAnswer = mUserAnswers.get(sectionId, Long.valueOf(-1));
					}
					currentIndex = i;
					mChoiceDialog.setData(interact, userAnswer);
					mChoiceDialog.show();
					// Pauses playback while the dialog is open; onAnswer resumes through
					// playNextItem.
					cb_play.setChecked(false);
					return;
				} else {
					// A question in the last slot that the position has passed sends playback back
					// to the start of the clip before it.
					if (i == size - 1) {
						ExplainEntity explain = (ExplainEntity) playList.get(index);
						offset -= explain.getLength();
						tasPlayPos = offset;
					}

				}
			}
		}
		// With an empty play list no clip is found, so index stays -1 and this shows a toast and
		// throws.
		if (index == -1) {
			ToastUtil.showToast("数据错误");
			throw new RuntimeException("无视频数据");
		}
		playExplainAt(index, tasPlayPos, offset);
		currentIndex = index;
	}

	/**
	 * Called with the section id and the section's pid. A question already in the list is added
	 * again as its Integer index, marks the segment unfinished and ends the chain. A new question
	 * continues the chain only when a stored answer exists for that section.
	 */
	private void appendInteract(long pid, long interactId) {
		for (ExampleInteractEntity interact : interacts) {
			if (interact.getId() == interactId) {
				int index = playList.indexOf(interact);
				// 如果已经添加过问题
				if (index >= 0) {
					playList.add(index);
					mSegmentEntity.setFinish(0);
				} else {
					playList.add(interact);
					Long answerId = mUserAnswers.get(pid);
					if (answerId != null) {
						loadSequenceAfter(pid + "#" + answerId);
					}
				}
				break;
			}
		}

	}

	/**
	 * Writes the format restoreUserAnswers reads, with a trailing comma, in the sparse array's
	 * ascending key order.
	 */
	private void saveUserAnswers() {
		int size = mUserAnswers.size();
		String userAnswers = "";
		for (int i = 0; i < size; i++) {
			userAnswers += mUserAnswers.keyAt(i) + "#" + String.valueOf(mUserAnswers.valueAt(i)) + ",";
		}
		mSegmentEntity.getResults().setUserAnswers(userAnswers);
	}

	/**
	 * Replaces the play list with one question's clips, sets the total to the sum of their lengths
	 * and starts at 0 s.
	 */
	private void loadExercise(int index) {
		playList.clear();
		ArrayList<ExplainEntity> explainIndices = mExerciseExplainEntity.get(index);
		playList.addAll(explainIndices);
		int duration = 0;
		for (ExplainEntity explain : explainIndices) {
			duration += explain.getLength();
		}
		setTotalDuration(duration);
		seekToPosition(0);
	}

	/**
	 * Binds the play toggle, seek bar, touch and media listeners; initData calls this before it
	 * first sets the toggle so those changes reach the listener.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void bindListeners() {
		cb_play.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Every toggle restarts the 5-second timer that hides the controls.
				ToastUtil.getHandler().removeCallbacks(toolRunnable);
				ToastUtil.getHandler().postDelayed(toolRunnable, 5000);
				if (isChecked) {
					// Checking the toggle starts playback only when ready or buffering; after
					// completion it only seeks back to 0, and while loading it does nothing.
					if (status == STATUS_READY || status == STATUS_NO_BUFFER) {
						mvv.start();
						if (isTracking && !isFinish) {
							String msg = "继续播放  开始位置：" + mvv.getCurrentPosition() / 1000 + "秒 ";
							trackEvent("e_play", msg);
						}
						isTracking = false;
					} else if (status == STATUS_FINISH) {
						mvv.seekTo(0);
					}
				} else {
					// Sets isTracking so the next start logs one resume event.
					if (status != STATUS_INIT) {
						mvv.pause();
						trackEvent("e_pause", "暂停播放  暂停位置：" + mvv.getCurrentPosition() / 1000 + "秒 ");
						isTracking = true;
					}
				}
				cb_play.setEnabled(true);
			}
		});
		sb.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int progress = seekBar.getProgress();
				cb_play.setChecked(false);
				ToastUtil.getHandler().removeCallbacks(mCycleRunnable);
				seekToPosition(progress);
				ToastUtil.getHandler().removeCallbacks(toolRunnable);
				ToastUtil.getHandler().postDelayed(toolRunnable, 5000);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
		});
		// A tap hides the visible controls, which in example mode also pauses the video, or shows
		// them and restarts the timers. It returns false so the touch still reaches the view.
		mvv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (View.VISIBLE == ll_video_bottom.getVisibility()) {
					ll_video_bottom.setVisibility(View.GONE);
					ll_video_list.setVisibility(View.GONE);
					if (isExample) {
						ToastUtil.getHandler().removeCallbacks(mCycleRunnable);
						mvv.pause();
					}
				} else {
					ToastUtil.getHandler().removeCallbacks(toolRunnable);
					ToastUtil.getHandler().postDelayed(toolRunnable, 5000);
					// When ready, this unchecks a checked toggle, and its listener then pauses
					// playback.
					cb_play.setChecked(status == STATUS_INIT || status == STATUS_NO_BUFFER);
					scheduleHideTools();
					ll_video_bottom.setVisibility(View.VISIBLE);
					// 是播放例子 并且播放位置不是题目播则显示选项按钮
					if (isExample && !(currentIndex < playList.size() && playList.get(currentIndex) instanceof ExampleInteractEntity)) {
						ll_video_list.setVisibility(View.VISIBLE);
					}
					if (isExample) {
						ToastUtil.getHandler().post(mCycleRunnable);
					} else {
						ToastUtil.getHandler().removeCallbacks(toolRunnable);
						ToastUtil.getHandler().postDelayed(toolRunnable, 5000);
					}
				}

				return false;
			}
		});
		// Sets NO_BUFFER so the toggle can start the player again. Returning true marks the error
		// as handled, so MediaPlayer does not go on to call the completion listener.
		mvv.setOnErrorListener(new OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				status = STATUS_NO_BUFFER;
				if (mp == null)
					return true;

				switch (what) {
				case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
					trackEvent("network_error", "无效的本地视频格式");
					Toast.makeText(VideoFragment.this.activity, "无效的本地视频格式：" + what + ";extra:" + extra, Toast.LENGTH_LONG).show();
					break;
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
					trackEvent("network_error", "网络出错");
					Toast.makeText(VideoFragment.this.activity, "网络出错：" + what + ";extra:" + extra, Toast.LENGTH_LONG).show();
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN:
					trackEvent("network_error", what + ";未知错误");
					Toast.makeText(VideoFragment.this.activity, "未知错误" + what + ";extra:" + extra, Toast.LENGTH_LONG).show();
				}
				return true;
			}
		});
		// Hides the loader and starts playback. It sets isTracking so the next toggle start logs a
		// resume.
		mvv.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				status = STATUS_READY;
				ll_load.setVisibility(View.GONE);
				mp.start();
				scheduleHideTools();
				if (isExample) {
					ToastUtil.getHandler().post(mCycleRunnable);
				}
				isTracking = true;
			}
		});
		// Exercise mode unchecks the toggle because status is now FINISH, so the next check seeks
		// to 0; example mode moves to the next entry.
		mvv.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				status = STATUS_FINISH;
				if (!isExample) {
					cb_play.setChecked(status != STATUS_FINISH);
				} else {
					playNextItem();
				}
			}
		});
	}

	/**
	 * Takes whole seconds: 125 sets the bar maximum to 125 and shows "02:05".
	 */
	final void setTotalDuration(int seconds) {
		sb.setMax(seconds);
		String minute = String.format("%02d", seconds / 60);
		String second = String.format("%02d", seconds % 60);
		tv_total_time.setText(minute + ":" + second);
	}

	/**
	 * Example mode takes the total from the real video length once the segment is finished,
	 * otherwise from the estimate, and builds the chain from the start sections. Exercise mode
	 * loads the first question through its button.
	 */
	private void initPlayList() {
		playList.clear();
		if (isExample) {
			explains = mExampleEntity.getExplains();
			interacts = mExampleEntity.getInteracts();
			sequences = mExampleEntity.getSequences();
			if (mSegmentEntity.getFinish() == 1) {
				setTotalDuration(mSegmentEntity.getResults().getRealVideoLen());
			} else {
				setTotalDuration(mExampleEntity.getEstVideoLen());
			}
			loadSequenceAfter("");
			if (mSegmentEntity.getFinish() == 0) {
				float learningRate = mSegmentEntity.getLearningRate();
				ToastUtil.showToast(((int) learningRate) + "%的同学学习过这道题");
			}
		} else {
			btn_full_screen.setVisibility(View.GONE);
			addExerciseButtons();
			selectItem(ll_video_list.getChildAt(0));
		}

	}

	/**
	 * Adds one button per question, tagged with its index; with only one question that button is
	 * hidden.
	 */
	private void addExerciseButtons() {
		int length = mExerciseExplainEntity.size();
		for (int i = 0; i < length; i++) {
			Button video_choice = new Button(activity);
			video_choice.setTag(i);
			video_choice.setText("第" + (i + 1) + "问讲解");
			video_choice.setTextSize(14.0F);
			video_choice.setBackgroundResource(R.drawable.btn_next_pop);
			video_choice.setTextColor(0xffffffff);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ToastUtil.dpToPx(100.0F), getResources().getDimensionPixelSize(R.dimen.btn_size));
			video_choice.setLayoutParams(layoutParams);
			video_choice.setGravity(Gravity.CENTER);
			video_choice.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectItem(v);
				}

			});
			ll_video_list.addView(video_choice);
		}
		if (length == 1) {
			ll_video_list.getChildAt(0).setVisibility(View.GONE);
		}
	}

	/**
	 * 设置进度之间的刻度分割线
	 */
	final void refreshProgressMarkers() {
		// Puts a marker at each question's share of the bar width: 30 s into 120 s on a 600 px bar
		// gives 150 px minus 6 dp. The tag holds those seconds, so a click seeks exactly onto the
		// question and opens its dialog. Repeated Integer entries get no marker.
		if (isExample) {
			int duration = 0;
			if (mSegmentEntity.getFinish() == 1) {
				duration = mSegmentEntity.getResults().getRealVideoLen();
			} else {
				duration = mExampleEntity.getEstVideoLen();
			}
			int listLen = rl_proc_list.getWidth();
			rl_proc_list.removeAllViews();
			int preLen = 0;
			for (Object obj : playList) {
				if (obj instanceof ExplainEntity) {
					ExplainEntity explain = (ExplainEntity) obj;
					int length = explain.getLength();
					preLen += length;
				} else if (obj instanceof ExampleInteractEntity) {
					Button button = new Button(activity);
					button.setBackgroundResource(R.drawable.interac_tip);
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ToastUtil.dpToPx(13.0F), ToastUtil.dpToPx(20.5F));
					button.setTag(preLen);
					layoutParams.leftMargin = (preLen * listLen / duration) - ToastUtil.dpToPx(6.0F);
					button.setLayoutParams(layoutParams);
					button.setId(R.id.btn);
					button.setOnClickListener(this);
					rl_proc_list.addView(button);
				}
			}
		}
	}

	/**
	 * Runs 100 ms later and hides the controls unless loading or buffering. In example mode they
	 * are always hidden while a question is the current entry.
	 */
	private void scheduleHideTools() {
		ToastUtil.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isExample) {
					if (currentIndex < playList.size() && playList.get(currentIndex) instanceof ExampleInteractEntity) {
						setControlsVisible(false);
						return;
					}
					if (status != STATUS_INIT && status != STATUS_NO_BUFFER) {
						setControlsVisible(false);
					}
				} else {// 习题
					if (status != STATUS_INIT && status != STATUS_NO_BUFFER) {
						setControlsVisible(false);
					}
				}
			}
		}, 100L);
	}

	/**
	 * Values of status, shared by the listeners, the toggle and both runnables.
	 */
	private final int STATUS_INIT = 0;// 视频正在加载中
	private final int STATUS_READY = 1;// 视频准备就绪
	private final int STATUS_NO_BUFFER = 2;// 视频缓冲中
	private final int STATUS_FINISH = 3;// 视频播放完毕
	private final int STATUS_ERROR = 4;// 视频播放错误
	/**
	 * -1 until something plays; playItemAt and seekToPosition set it only after the clip call.
	 */
	int currentIndex = -1;// 当前播放的位置索引
	int pauseCount;

	boolean isPause;

	long pauseTotalTime;

	long time;
	int preCount;
	int backCount;
	boolean isTracking;
	int status;
	long startTime;
	int answerCount;
	boolean isFinish;
	/**
	 * Start point inside the current clip, in milliseconds.
	 */
	int mExplainProgress;// 视频拖动的总进度

	/**
	 * Stores the choice under the question's section id and saves it. It then cuts every entry
	 * after the answered question, so a changed answer drops the old branch: [c1, Q, c2, c3]
	 * becomes [c1, Q]. The chain is extended from "sectionId#choiceId" and the next entry plays.
	 */
	public void onAnswer(long pid, long choiceId) {
		answerCount++;
		long sectionId = 0;
		for (ExampleSectionEntity section : sequences) {
			long sectionPid = section.getPid();
			if (section.getSectype() == 1 && sectionPid == pid) {
				sectionId = section.getId();
				break;
			}
		}
		mUserAnswers.put(sectionId, choiceId);
		saveUserAnswers();
		currentIndex = -1;
		for (int i = 0; i < playList.size(); i++) {
			Object object = playList.get(i);
			// Once the question is found, each later entry is removed, and stepping i back keeps
			// it on the element that shifted down.
			if (currentIndex != -1) {
				playList.remove(i);
				--i;
			} else {
				if (object instanceof ExampleInteractEntity) {
					ExampleInteractEntity interact = (ExampleInteractEntity) object;
					if (interact.getId() == pid) {
						currentIndex = i;
					}
				}
			}
		}
		loadSequenceAfter(sectionId + "#" + choiceId);
		playNextItem();
	}

	/**
	 * Runs every second while the example plays. It moves the seek bar in seconds over all clips,
	 * and it reposts itself until its callbacks are removed.
	 */
	Runnable mCycleRunnable = new Runnable() {
		public void run() {
			if (isExample) {
				if (mvv.isPlaying()) {
					int currentPosition = mvv.getCurrentPosition();
					Object current = currentIndex < playList.size() ? playList.get(currentIndex) : null;
					if (current instanceof ExplainEntity && currentPosition >= ((ExplainEntity) current).getLength() * 1000) {
						// Paused, so the clip's own completion does not advance a second time.
						mvv.pause();
						playNextItem();
						return;
					}
					// Clips before the current one plus the current clip time: 30 s before and
					// 12500 ms in shows 42.
					sb.setProgress(computeOffset(currentIndex) + currentPosition / 1000);
				}
			}
			ToastUtil.getHandler().postDelayed(this, 1000);
		}
	};

	/**
	 * Sets the toggle to false and then true so it ends checked. The play list is built before the
	 * first seek, and the markers wait for layout through post because the bar width is still 0
	 * before then.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		Bundle arguments = getArguments();
		// The mode depends on which key holds a value.
		Serializable serializable = arguments.getSerializable("segmentEntity");
		Serializable serializable2 = arguments.getSerializable("exerciseExplainEntity");
		if (serializable == null) {
			isExample = false;
			mExerciseExplainEntity = (ArrayList<ArrayList<ExplainEntity>>) serializable2;
		} else {
			isExample = true;
			mSegmentEntity = (LRSegmentEntity) serializable;
			mExampleEntity = (ExampleEntity) mSegmentEntity.getExercise();
			String results = mSegmentEntity.getResults().getUserAnswers();
			restoreUserAnswers(results);
		}
		isFull = true;
		startTime = System.currentTimeMillis();
		bindListeners();
		cb_play.setChecked(false);
		cb_play.setChecked(true);
		setControlsVisible(true);
		ToastUtil.getHandler().postDelayed(toolRunnable, 5000);// 5秒钟隐藏工具栏
		scheduleHideTools();
		rl_proc_list.removeAllViews();
		initPlayList();
		rl_proc_list.post(new Runnable() {
			@Override
			public void run() {
				refreshProgressMarkers();
			}
		});
		seekToPosition(0);
		registerScreenReceiver(activity);
		if (mExampleEntity != null) {
			trackEvent("in", "");
		}
	}

	/**
	 * Skips over question entries. Past the end it steps back to the entry before currentIndex: a
	 * clip there is restarted with the toggle unchecked, and a question there repeats the search
	 * from its index.
	 */
	public void playNextItem() {
		int nextIndex = currentIndex + 1;
		if (nextIndex < playList.size()) {
			Object obj = playList.get(nextIndex);
			if (obj instanceof ExplainEntity) {
				playItemAt(nextIndex);
				cb_play.setChecked(true);
			} else {// 将当前索引定位到选择题，播放下一个
				currentIndex = nextIndex;
				playNextItem();
			}
		} else {
			// Equal to currentIndex - 1.
			int index = nextIndex - 2;
			if (index < 0)
				return;
			Object object = playList.get(index);
			if (object instanceof ExplainEntity) {
				if (index >= 0) {
					playItemAt(index);
					cb_play.setChecked(false);
				}
			} else {// 将当前索引定位到选择题，播放下一个
				currentIndex = index;
				playNextItem();
			}
		}
	}

	/**
	 * Runs 5 seconds after the last interaction and hides the controls only when ready and the
	 * current entry is not a question; exercise mode also stops the ticker.
	 */
	Runnable toolRunnable = new Runnable() {

		@Override
		public void run() {
			if (isExample) {
				if (currentIndex < playList.size()) {
					Object object = playList.get(currentIndex);
					if (object instanceof ExampleInteractEntity) {
						return;
					}
				}
			}
			if (status == STATUS_READY) {
				ll_video_bottom.setVisibility(View.GONE);
				ll_video_list.setVisibility(View.GONE);
				if (!isExample) {
					ToastUtil.getHandler().removeCallbacks(mCycleRunnable);
				}
			}
		}
	};

	final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				if (isExample) {
					cb_play.setChecked(false);
				}
			}
		}
	};

	/**
	 * A marker's tag holds its seconds; the play image maps its visibility to the toggle; full
	 * screen swaps the icon and flips isFull before passing it to the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			seekToPosition((Integer) v.getTag());
			break;
		case R.id.iv_play:
			if (v.getVisibility() == View.VISIBLE) {
				cb_play.setChecked(true);
			} else {
				cb_play.setChecked(false);
			}
			break;
		case R.id.btn_full_screen:
			ToastUtil.getHandler().removeCallbacks(toolRunnable);
			ToastUtil.getHandler().postDelayed(toolRunnable, 5000);
			if (isFull) {
				btn_full_screen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_half, 0, 0, 0);
			} else {
				btn_full_screen.setCompoundDrawablesWithIntrinsicBounds(R.drawable.video_full, 0, 0, 0);
			}
			isFull = !isFull;
			activity.setFullScreen(isFull, 5);
			scheduleHideTools();
			break;
		default:
			break;
		}
	}

	/**
	 * Stops the ticker and removes the screen receiver registered in initData.
	 */
	@Override
	public void onDestroy() {
		if (mExampleEntity != null) {
			trackEvent("out", "");
		}
		ToastUtil.getHandler().removeCallbacks(mCycleRunnable);
		activity.unregisterReceiver(receiver);
		super.onDestroy();
	}

}
