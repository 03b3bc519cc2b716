/*
 * Runs a timed four-option choice question task, showing one question segment at a time from a
 * task entity that comes from the launching intent or from saved state. `init` picks the segment,
 * and `loadSegment` renders it and starts `timeRunnable` on `ToastUtil`'s handler.
 * `mCurrentSegmentTime` is the start time that submission measures against. Tapping an option
 * records its id as `btn_ok`'s tag, and `btn_ok` sends that answer with the elapsed time to the
 * segment URL. The auto-answer and time-extension cards post to the item URL instead, and
 * `isFinishSegmenting` keeps a segment to one submission path.
 */
package com.alvavan.xueba.activity.task;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.b.a.a.x;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.dme.DMEExtEntity;
import com.alvavan.xueba.bean.dme.ItemEntity;
import com.alvavan.xueba.bean.dme.LRDMEAffectEntity;
import com.alvavan.xueba.bean.dme.LRDMESegmentAffectEntity;
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity;
import com.alvavan.xueba.bean.exercise.ChoiceEntity;
import com.alvavan.xueba.bean.exercise.ChoiceOptionEntity;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.BarrageUtil;
import com.alvavan.xueba.util.BitmapUtil;
import com.alvavan.xueba.util.Logger;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.LatexLinearLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择题
 */
@TypeRange(value = R.layout.activity_task_choice)
public class TaskChoiceActivity extends BaseActivity {

  /**
   * Holds the rendered question body and is emptied on every `loadSegment` call.
   */
  private LinearLayout ll_question;
  private TextView tv_title, tv_a, tv_b, tv_c, tv_d;
  
  private TextView btn_back;

  TextView btn_right;

  @FieldMarker
  LinearLayout ll_a, ll_b, ll_c, ll_d;
  /**
   * 下一题
   */
  @FieldMarker
  private Button btn_ok;

  @FieldMarker
  Button btn_prop1; // 自动答对卡

  @FieldMarker
  Button btn_prop2; // 时间延长卡

  @FieldMarker
  private Button btn_prop3; // 换一道题卡

  @FieldMarker
  private Button btn_prop4; // 排除错误卡
  /**
   * 已提交作答
   */
  boolean isFinishSegmenting = false;
  /**
   * 当前分段的开始时间
   */
  long mCurrentSegmentTime;
  /**
   * 限时
   */
  int mSegmentDuration;
  /**
   * 完成的进度
   */
  int mProgress;
  LoadingDialog mDialog;

  DMEExtEntity mDmeExt;

  LRDMESegmentEntity mSegmentEntity;

  ChoiceEntity mExercise;

  /**
   * Pads seconds to two digits for the countdown, so 5 becomes "05".
   */
  DecimalFormat df = new DecimalFormat("00");

  long rightTime = 0;
  long mTimeCardTime = 0;

  /**
   * 使用自动答对卡的时间
   */
  long rightCardTime;

  /**
   * Posted on `ToastUtil`'s handler by `scheduleTimer`, and removed in `onDestroy` and when the
   * auto card is used.
   */
  Runnable timeRunnable = new TimerRunnable(this);

  /**
   * Receives the reply to a segment submission, and `init` hands it this activity again through
   * `setActivity`.
   */
  ResponseHandler<LRDMESegmentAffectEntity> mSegmentAffectEntityHandler = new SegmentAffectHandler(
      this);

  /**
   * 判定
   */
  ResponseHandler<LRDMEAffectEntity> mTaskAffectEntityHandler = new TaskAffectHandler(this);

  private ResponseHandler<String> mCardHandler = new CardHandler(this, this);
  private ResponseHandler<String> mTimeCardHandler = new TimeCardHandler(this, this);
  /**
   * Last trim-memory level seen, starting at -1 so the first low-memory callback always warns.
   */
  private int level = -1;

  ActivityManager manager;
  
  /**
   * Lowers the card count by one, floors it at zero and writes it back; for example 2 becomes 1
   * and 0 stays 0, and a null item returns 0.
   */
  private int consumeItem(ItemEntity item) {
    if (item != null) {
      int count = item.getIcount();
      if (count > 0) {
        count -= 1;
      } else {
        count = 0;
      }
      item.setIcount(count);
      return count;
    }
    return 0;
  }

  @Override
  public void init(Bundle savedInstanceState) {
    ((MyApplication) MyApplication.getInstance()).onTaskStart();
    btn_back.setVisibility(View.INVISIBLE);
    btn_right.setVisibility(View.VISIBLE);
    
    manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    // A restored state defaults progress to 1 and only takes a positive saved start time.
    if (savedInstanceState != null) {
      mDmeExt = (DMEExtEntity) savedInstanceState.getSerializable("DMEExtEntity");
      mSegmentEntity = (LRDMESegmentEntity) savedInstanceState
          .getSerializable("LRDMESegmentEntity");
      mProgress = savedInstanceState.getInt("progress", 1);
      long time = savedInstanceState.getLong("time", -1);
      if (time > 0) {
        mCurrentSegmentTime = time;
      }
    } else {
      mDmeExt = (DMEExtEntity) getIntent().getSerializableExtra("DMEExtEntity");
      // A fresh start always begins with the task's first segment.
      mSegmentEntity = mDmeExt.getSegments().get(0);
      mProgress = 1;
    }
    if (mSegmentEntity == null) {
      ToastUtil.show("网络异常，导致题丢失！");
      // Calls `super.finish` because this class's own `finish` does nothing.
      super.finish();
    } else {
      mDialog = new LoadingDialog(this);
      mDialog.setCancelable(false);
      mSegmentAffectEntityHandler.setActivity(this);
      mTaskAffectEntityHandler.setActivity(this);
      loadSegment();
      // A start time restored from saved state replaces the one set by loadSegment.
      if (savedInstanceState != null && savedInstanceState.getLong("time", -1) > 0) {
        mCurrentSegmentTime = savedInstanceState.getLong("time", -1);
      }
      initPropItems();
    }
  }

  @Override
  protected void initWindow() {
    Window w = getWindow();
    // Keeps the screen on during the countdown and blocks screenshots of the question.
    w.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        | WindowManager.LayoutParams.FLAG_SECURE);

  }

  @Override
  public void finish() {
    // 不直接关闭页面
  }

  @Override
  public void onBackPressed() {
    ToastUtil.show("做题过程中返回功能暂不可用");
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_a:
        selectOption(tv_a);
        // The tag holds the chosen option's id, and `btn_ok` reads it back as a `Long` on
        // submission.
        btn_ok.setTag(((ChoiceOptionEntity) mExercise.getOptions().get(0)).getId());
        break;
      case R.id.ll_b:
        selectOption(tv_b);
        btn_ok.setTag(((ChoiceOptionEntity) mExercise.getOptions().get(1)).getId());
        break;
      case R.id.ll_c:
        selectOption(tv_c);
        btn_ok.setTag(((ChoiceOptionEntity) mExercise.getOptions().get(2)).getId());
        break;
      case R.id.ll_d:
        selectOption(tv_d);
        btn_ok.setTag(((ChoiceOptionEntity) mExercise.getOptions().get(3)).getId());
        break;
      case R.id.btn_ok:// 下一题
        if (!isFinishSegmenting) {
          // Set before the request is sent, so repeated taps or a later card use send nothing more
          // for this segment.
          isFinishSegmenting = true;
          HashMap<String, Object> params = new HashMap<String, Object>();
          params.put("finish", 1L);
          long answerId = (Long) view.getTag();
          // Elapsed time since the start set by `scheduleTimer` (100 ms after loading) is floored
          // at 200 ms; for example 50 ms is sent as 200.
          long learningTime = SystemClock.elapsedRealtime() - mCurrentSegmentTime;
          if (learningTime < 200) {
            learningTime = 200;
          }
          // Only answers within the limit include `userAnswers`; with a 60000 ms limit, 61000 ms
          // is sent without an answer.
          if (learningTime <= mSegmentDuration) {
            mDialog.show("提交答案中...");
            params.put("userAnswers", answerId);
          } else {
            ToastUtil.show("超时！未作答。");
            mDialog.show("获取下一道题中...");
          }
          params.put("learningTime", learningTime);// 作答时长
          params.put("reqNextSegment", 1L);// 申请下一道题
          // The returned request object goes to the dialog so the dialog can be tied to it.
          x handler = HttpClientPool.getInstance().put(
              ApiUrls.getSegmentUrl(mDmeExt.getId(), mSegmentEntity.getId()), params,
              mSegmentAffectEntityHandler);
          mDialog.setRequest(handler);
        }
        break;
      case R.id.btn_prop1: // 自动答对卡
        useAutoAnswerCard();
        break;
      case R.id.btn_prop2: // 时间延长卡
        useTimeExtendCard();
        break;
      case R.id.btn_prop3: // 换一道题卡
        ToastUtil.show("你还没有解锁【换一道题卡】");
        break;
      case R.id.btn_prop4: // 排除错误卡
        ToastUtil.show("你还没有解锁【排除错误卡】");

        break;
    }
  }

  @Override
  protected void onDestroy() {
    // Stops further countdown ticks once the activity is gone.
    ToastUtil.getHandler().removeCallbacks(timeRunnable);
    if (mDialog != null) {
      mDialog.dismiss();
    }
    super.onDestroy();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // Saves the start time, progress and both entities so that `init` can resume the same segment.
    outState.putLong("time", mCurrentSegmentTime);
    outState.putInt("progress", mProgress);
    outState.putSerializable("LRDMESegmentEntity", mSegmentEntity);
    outState.putSerializable("DMEExtEntity", mDmeExt);
    super.onSaveInstanceState(outState);
  }

  /**
   * 根据ID查找道具
   * 
   * @param id
   * @return
   */
  final ItemEntity findItemById(int id) {
    // Linear scan where a later duplicate id overrides an earlier one, and it returns null when no
    // item matches.
    ItemEntity item = null;
    ArrayList<ItemEntity> items = mDmeExt.getItems();
    for (ItemEntity entity : items) {
      if (entity.getId() == id) {
        item = entity;
      }
    }
    return item;
  }

  /**
   * 任务执行结果判断
   */
  final void judgeTaskResult() {
    // Sends the task-level `finish` flag as an `Integer`, unlike the `Long` used for segment
    // submissions.
    mDialog.show("任务执行结果判断中...");
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("finish", 1);
    x handler = HttpClientPool.getInstance().put(ApiUrls.getTaskUrl(mDmeExt.getId()),
        params, mTaskAffectEntityHandler);
    mDialog.setRequest(handler);
  }

  @Override
  public void onTrimMemory(int level) {
    // Warns only when the level differs from the last one seen, so two `TRIM_MEMORY_RUNNING_LOW`
    // calls in a row warn once.
    switch (level) {
      case TRIM_MEMORY_RUNNING_LOW:
        if (TaskChoiceActivity.this.level < level) {
          ToastUtil.show("警告！APP存在被系统关闭的风险！");
        }
        break;
      case TRIM_MEMORY_RUNNING_CRITICAL:
        if (TaskChoiceActivity.this.level < level) {
          ToastUtil.show("警告！系统内存极低！");
        }
        break;
      default:
        break;
    }
    TaskChoiceActivity.this.level = level;
    Logger.d("onTrimMemory level=" + level);
    super.onTrimMemory(level);
  }

  private void initPropItems() {
    // [初始化道具-文字]
    btn_prop1.setText("X" + 0);
    btn_prop2.setText("X" + 0);
    btn_prop3.setText("X" + 0);
    btn_prop4.setText("X" + 0);

    // [初始化道具-图标]
    btn_prop3.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prop3_disable, 0, 0);
    btn_prop4.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.prop4_disable, 0, 0);

    Button btn = null;
    int guide_type = 0;

    {
      int count = 0;
      ArrayList<ItemEntity> items = mDmeExt.getItems();
      // Each card's guide is shown at most once, because its flag is cleared when it is picked
      // and set again if another guide replaces it. The time card's guide is picked only if none
      // is chosen yet.
      for (int index = 0, size = items.size(); index < size; index++) {
        ItemEntity item = items.get(index);
        long itemID = item.getId();
        count = item.getIcount();
        // Id 1 is the auto-answer card and id 3 is the time-extension card.
        if (itemID == 1) {// 自动答对卡
          btn_prop1.setText("X" + count);
          // The preference defaults to true, so the guide appears the first time the user holds
          // the card.
          boolean isGuide = PrefsHelper.getInstance().getBoolean("btn_prop1", true) && count > 0;
          if (isGuide) {
            // With items [3 (count 2), 1 (count 1)], the time card is picked first and its flag
            // cleared, then the auto card replaces it and restores that flag, so the guide shows
            // type -1 on `btn_prop1`.
            if (btn == btn_prop2) {
              PrefsHelper.getInstance().putBoolean("btn_prop2", true);
            }
            btn = btn_prop1;
            guide_type = -1;
            PrefsHelper.getInstance().putBoolean("btn_prop1", false);
          }
        } else if (itemID == 3) {// 时间延长卡
          btn_prop2.setText("X" + count);
          boolean isGuide = PrefsHelper.getInstance().getBoolean("btn_prop2", true) && count > 0;
          if (btn == null && isGuide) {
            btn = btn_prop2;
            guide_type = -2;
            PrefsHelper.getInstance().putBoolean("btn_prop2", false);
          }
        }
      }
    }

    if (btn != null) {
      // The guide is placed 5 dp upward from the chosen button.
      BarrageUtil.showGuide(this, btn, -1 * ToastUtil.dp2px(5.0F), guide_type);
    }
  }

  final void loadSegment() {
    // The limit is kept in milliseconds; for example 90 seconds gives 90000.
    mSegmentDuration = mSegmentEntity.getLimitSecs() * 1000;
    tv_title.setText(mProgress + "/" + mDmeExt.getEcount());
    // Submission stays disabled until `selectOption` highlights a real option.
    btn_ok.setEnabled(false);
    selectOption(null);
    
    mExercise = mSegmentEntity.getExercise();
    
    ll_question.removeAllViews();
    // 清除上次所有題目
    if (ll_a.getChildCount() > 1) {
      ll_a.removeViewAt(1);
    }
    if (ll_b.getChildCount() > 1) {
      ll_b.removeViewAt(1);
    }
    if (ll_c.getChildCount() > 1) {
      ll_c.removeViewAt(1);
    }
    if (ll_d.getChildCount() > 1) {
      ll_d.removeViewAt(1);
    }
    // 显示当前题目
    ll_question.addView(new LatexLinearLayout(this, mExercise.getContent()));
    // Needs at least four options; `get(3)` throws when there are fewer.
    ll_a.addView(new LatexLinearLayout(this, BitmapUtil.formatContent(mExercise.getOptions().get(0).getContent())));
    ll_b.addView(new LatexLinearLayout(this, BitmapUtil.formatContent(mExercise.getOptions().get(1).getContent())));
    ll_c.addView(new LatexLinearLayout(this, BitmapUtil.formatContent(mExercise.getOptions().get(2).getContent())));
    ll_d.addView(new LatexLinearLayout(this, BitmapUtil.formatContent(mExercise.getOptions().get(3).getContent())));
    // Restarts the countdown with its start placed 100 ms ahead, which matches the first tick.
    scheduleTimer(100);

    // 设置倒计时
    int sec, min;
    sec = mSegmentDuration / 1000;
    min = sec / 60;
    sec = sec % 60;
    // Shows the full limit before the first tick; for example 90000 ms gives sec=90, min=1 and
    // "1:30".
    btn_right.setText(min + ":" + df.format(sec));
  }

  private void scheduleTimer(int delay) {
    // Removing the pending runnable first keeps two ticking copies from running together.
    ToastUtil.getHandler().removeCallbacks(timeRunnable);
    mCurrentSegmentTime = SystemClock.elapsedRealtime() + delay;
    ToastUtil.getHandler().postDelayed(timeRunnable, delay);
  }

  private void useAutoAnswerCard() {
    ItemEntity item = findItemById(1);
    if (item == null || item.getIcount() <= 0) {
      ToastUtil.show("你现在没有【自动答对卡】");
    } else {
      if (!isFinishSegmenting) {
        // Stops the countdown and claims the segment, so `btn_ok` cannot submit alongside the card
        // request.
        ToastUtil.getHandler().removeCallbacks(timeRunnable);
        isFinishSegmenting = true;
        mDialog.show("自动选中正确答案");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("objid", mSegmentEntity.getId());// 题目ID
        x handler = HttpClientPool.getInstance().post(ApiUrls.getItemUrl(mDmeExt.getId(), item.getId()),
            params, mCardHandler);
        mDialog.setRequest(handler);
        rightCardTime = SystemClock.elapsedRealtime();
      } else {
        ToastUtil.show("无法使用该道具，请手动作答！");
      }
    }
  }

  private void useTimeExtendCard() {
    ItemEntity item = findItemById(3);
    if (item == null || item.getIcount() <= 0) {
      ToastUtil.show("你现在没有【延长时间卡】");
    } else {
      // Records when the card was used; unlike the auto card, it neither stops the timer nor
      // checks `isFinishSegmenting`.
      mTimeCardTime = SystemClock.elapsedRealtime();
      
      mDialog.show("时间延长2分钟");
      HashMap<String, Object> params = new HashMap<String, Object>();
      params.put("objid", mSegmentEntity.getId());// 题目ID
      x handler = HttpClientPool.getInstance().post(ApiUrls.getItemUrl(mDmeExt.getId(), item.getId()),
          params, mTimeCardHandler);
      mDialog.setRequest(handler);
    }
  }
  
  
  /**
   * 选中选项 (reset + set)
   */
  private void selectOption(TextView tv) {
    // Resets all four options to the default look, then highlights the given one; a null argument
    // only clears the highlights and leaves `btn_ok`'s state as it was.
    tv_a.setBackgroundResource(R.drawable.shape_task_choice_item_def);
    tv_b.setBackgroundResource(R.drawable.shape_task_choice_item_def);
    tv_c.setBackgroundResource(R.drawable.shape_task_choice_item_def);
    tv_d.setBackgroundResource(R.drawable.shape_task_choice_item_def);
    tv_a.setTextColor(getResources().getColor(R.color.text_black));
    tv_b.setTextColor(getResources().getColor(R.color.text_black));
    tv_c.setTextColor(getResources().getColor(R.color.text_black));
    tv_d.setTextColor(getResources().getColor(R.color.text_black));
    if (tv != null) {
      tv.setBackgroundResource(R.drawable.shape_task_choice_item_selected);
      tv.setTextColor(getResources().getColor(R.color.text_white));
      btn_ok.setEnabled(true);
    }
  }
}
