/*
 * Runs the live classroom screen. It downloads the lesson pages, joins a signaling channel, and
 * then mirrors the teacher's paging, handwriting, switches and messages onto a DoodleView while
 * sending the student's likes, emotions and strokes back. Its handlers move the screen through
 * setStatus in this order: download after onContentReady, connecting after setItems, wait after
 * hideLoading, connected on a hello signal, sync on start, learning once onSync has no strokes
 * left to replay, and finish on end. The handlers share mPics, currentStatus and the isLearning
 * and isInterrupt flags, and a static flag keeps a second room from opening while one is alive.
 * finish is overridden to only log, so closing goes through super.finish in exitRoom and
 * onContentReady.
 */
package com.alvavan.xueba.activity.rts;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.MainActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.Barrages;
import com.alvavan.xueba.bean.Emotion;
import com.alvavan.xueba.bean.rts.AgoraSignalBody;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.bean.rts.PointsResp;
import com.alvavan.xueba.contract.EditableListView;
import com.alvavan.xueba.config.AppData;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.TipDialog;
import com.alvavan.xueba.download.AgoraKeyManager;
import com.alvavan.xueba.net.CourseApiKt;
import com.alvavan.xueba.rts.AgoraManager;
import com.alvavan.xueba.rts.ProgressListener;
import com.alvavan.xueba.rts.RoomCallback;
import com.alvavan.xueba.rts.RtsGoldManager;
import com.alvavan.xueba.rts.RtsPathConfig;
import com.alvavan.xueba.rts.SignalListener;
import com.alvavan.xueba.rts.TraceEvent;
import com.alvavan.xueba.rts.TraceLogger;
import com.alvavan.xueba.rts.doodle.DoodleMode;
import com.alvavan.xueba.rts.doodle.DoodleStroke;
import com.alvavan.xueba.rts.doodle.DoodleView;
import com.alvavan.xueba.rts.doodle.HandwritingManager;
import com.alvavan.xueba.rts.doodle.ToolRegistry;
import com.alvavan.xueba.rts.doodle.shape.SmoothStroke;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.DateUtil;
import com.alvavan.xueba.util.FileDownloader;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.PermissionUtils;
import com.alvavan.xueba.util.RewardBarrageView;
import com.alvavan.xueba.util.ScreenShotListener;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;

import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

/**
 * The overridden list-style callbacks (setItems, insertItem, moveItem, selectItem, deleteItem) and
 * showLoading and hideLoading carry courseware-download and connection results here, not list
 * edits; each callback that touches views first returns if isActivityGone.
 */
@TypeRange(min = R.layout.activity_rts)
public class RTSActivity extends BaseActivity implements EditableListView, ProgressListener, SignalListener, RoomCallback {
    /**
     * Shared by every instance. start only launches the activity while it is true, and start and
     * onContentReady both clear it, so a second start call before onDestroy sets it back is
     * silently ignored.
     */
    private static boolean isLastDestroy = true;

    @FieldMarker
    private Button btn_back, btn_clear, btn_undo, btn_like;

    @FieldMarker
    public ImageView iv_reward;

    public ImageView iv_mic, iv_net, iv_emotion, iv_rts_mic;

    public LinearLayout ll_load, ll_down, ll_msg;
    private TextView tv_debug, tv_status, tv_title, tv_current, tv_total;
    private CheckBox cb_audio, cb_emotion;
    private GridView gv_emotion;

    private CoursesContent course;
    /**
     * Working page list for the lesson: the pages from mOriginalPics plus pages the teacher
     * inserted. Each entry is an http URL (downloaded when shown), a local path, or an empty
     * string for a blank page.
     */
    private ArrayList<String> mPics = new ArrayList<>();

    private ProgressBar pb_dow;
    private RadioGroup rg_ope;
    DoodleView dv;

    private AgoraKeyManager mPresenter;
    private ScreenShotListener mScreenShotListenManager;
    private PowerManager.WakeLock mWakeLock;

    ScrollView sv_msg;
    TextView tv_time;
    CheckBox cb_right;

    TipDialog mTipDialog;

    /**
     * Updated from the "usedTime" field of a start signal and reported in the leave trace sent
     * from onDestroy.
     */
    int mCurrentTime = 0;
    private int mTotalTime;
    DecimalFormat num2df = new DecimalFormat("00");
    /**
     * The list as handed to setItems. onStart2 rebuilds mPics from a clone of it before applying
     * the teacher's insertPage entries, so inserted pages never pile up across repeated start
     * signals.
     */
    private ArrayList<String> mOriginalPics;
    private RelativeLayout rl_control;
    private boolean isLearning = false;
    /**
     * False only between onContentReady and onDestroy; TipDialog prompts are shown only while it
     * is false.
     */
    boolean isDestroy = true;
    /**
     * The last status passed to setStatus. onHello reads it so that a version mismatch does not
     * trigger a second download while one is already running.
     */
    private RtsState currentStatus;
    /**
     * Seconds between entering the room and the scheduled start, positive when early; it stays -1
     * if onContentReady never computes it, and is handed to RtsGoldManager.reportStart.
     */
    private int earlyEntryTime = -1;
    private Runnable timeRunnable = new ElapsedTimeUpdater(this);
    PointsResp mPointsResp;
    Runnable emotionRunnable = new ClearEmotionRunnable(this);
    Emotion currentEmotion = null;
    /**
     * Set only by onHello when the teacher's courseware version differs. While it is null,
     * setItems treats its call as the first load and fetches the signaling key; otherwise it
     * adopts this version instead.
     */
    private Integer teacherCoursewareLast;
    /**
     * Last level seen by onTrimMemory; it starts at -1 so the first low or critical warning is
     * always shown.
     */
    private int level = -1;
    private boolean isInterrupt;

    /**
     * Opens the log file and writes a header with the course title and id before launching. The
     * CoursesContent goes in as a Serializable extra and is read back in onContentReady.
     */
    public static void start(Context context, CoursesContent course) {
        if (isLastDestroy) {
            isLastDestroy = false;
            LogUtil.openLogWriter();
            LogUtil.writeLog(String.format("\n\n\n\n------------start----------------\n%1s\n%2s\n", course.getTitle(), course.getId()));
            context.startActivity(new Intent(context, RTSActivity.class).putExtra("CoursesContent", course));
        }
    }

    /**
     * Values that are not Strings, including null, become an empty path (a blank page). An index
     * at or past the end appends: with 3 pages, addPage(5, url) puts url at index 3, not 5.
     */
    private void addPage(int index, Object url) {
        String path = "";
        if (url instanceof String) {
            path = (String) url;
        }
        if (index < mPics.size()) {
            mPics.add(index, path);
        } else {
            mPics.add(path);
        }
    }

    /**
     * Every status first disables the drawing controls and shows the status text; only learning
     * turns the controls back on and hides the text, so in any other status the student cannot
     * draw.
     */
    private void setStatus(RtsState status) {
        currentStatus = status;
        setControlsEnabled(false);
        tv_status.setVisibility(View.VISIBLE);
        ll_down.setVisibility(View.GONE);
        switch (status) {
            case download:
                showMessage("正在下载课件");
                tv_status.setText("正在下载课件");
                ll_down.setVisibility(View.VISIBLE);
                break;
            case download_no:
                showMessage("老师未上传课件");
                tv_status.setText("老师未上传课件");
                break;
            case download_fail:
                tv_status.setText("课件下载失败");
                break;
            case download_sd:
                tv_status.setText("存储空间不足，请到设置里清理一下缓存");
                break;
            case download_net:
                tv_status.setText("网络未连接");
                break;
            case connecting:
                tv_status.setText("正在连接课堂服务器");
                showMessage("正在连接课堂服务器");
                break;
            case wait:
                tv_status.setText("等待老师进入教室");
                break;
            case connected: tv_status.setText("等待开课"); break;
            case sync: tv_status.setText("数据同步中"); break;
            case learning:
                // Removing before posting keeps timeRunnable from being queued twice when learning
                // is set again, for example by a later sync signal.
                ViewUtils.removeCallbacks(timeRunnable);
                ViewUtils.post(timeRunnable);
                setControlsEnabled(true);
                tv_status.setVisibility(View.GONE);
                break;
            case finish:
                ViewUtils.removeCallbacks(timeRunnable);
                tv_status.setText("课程结束，感谢使用");
                isLearning = false;
                break;
            case teacherLeave:
                // Keeps the course-ended text when the teacher leaves after the lesson is over, so
                // the screen does not switch to teacher offline.
                if (!"课程结束，感谢使用".equals(tv_status.getText().toString())) {
                    ViewUtils.removeCallbacks(timeRunnable);
                    tv_status.setText("老师离线");
                }
                break;
        }
    }

    /**
     * Cancels a pending emotionRunnable first, so a timer left by the previous emotion cannot
     * clear the new one. Glide shows a gallery placeholder until the image arrives.
     */
    private void showEmotion(Emotion emotion) {
        currentEmotion = emotion;
        ViewUtils.removeCallbacks(emotionRunnable);
        String path = emotion.getPath();
        iv_emotion.setVisibility(View.VISIBLE);
        Glide.with(this).load(path).placeholder(android.R.drawable.ic_menu_gallery).listener(new EmotionLoadListener(this, emotion)).into(iv_emotion);
    }

    /**
     * A retry count above 0 shows the loading overlay; the first attempt from showPage passes 0
     * and downloads without it.
     */
    void downloadPage(final String url, final int position, final int retry) {
        if (retry > 0) {
            ll_load.setVisibility(View.VISIBLE);
        }
        FileDownloader.download(url, new ImageDownloadCallback(this, url, retry, position));
    }

    /**
     * Empty or null messages are neither logged nor shown. A non-null listener shows the row's
     * button, which the retry callers disable on click so it fires once.
     */
    private void addLogItem(String msg, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.writeLog(msg);
            View item = getLayoutInflater().inflate(R.layout.activity_rts_log_item, ll_msg, false);
            ((TextView) item.findViewById(R.id.tv)).setText(msg);
            Button button = item.findViewById(R.id.btn);
            if (onClickListener == null) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(onClickListener);
            }
            ll_msg.addView(item);
            // Scrolls after a 100 ms delay so that the new row has been laid out and fullScroll
            // reaches the real bottom.
            ViewUtils.postDelayed(() -> sv_msg.fullScroll(ScrollView.FOCUS_DOWN), 100L);
        }
    }

    /**
     * The barrage line count is the shorter screen side divided by 60, so a 1080x1920 screen gives
     * 1080 / 60 = 18 lines. The barrage is added to the DoodleView's parent.
     */
    private void showBarrage(HashMap<String, Object> data) {
        ArrayList<Barrages> msgList = new ArrayList<>();
        Barrages barrage = new Barrages();
        barrage.setBstype(1);
        barrage.setBmsg(data.get("barrage").toString());
        barrage.setDuration(10);
        msgList.add(barrage);
        int width = ViewUtils.getScreenWidth(), height = ViewUtils.getScreenHeight();
        int line = width > height ? height / 60 : width / 60;
        RewardBarrageView.showBarrages(((ViewGroup) dv.getParent()), msgList, line);
    }

    private void handleDoodle(AgoraSignalBody data) {
        HandwritingManager.getInstance().handleSignal(data);
    }

    /**
     * With null data the report says "data error"; when "detail" is missing, string concatenation
     * makes it "null".
     */
    private void showTeacherError(HashMap<String, Object> data) {
        String desc = "data error";
        if (data != null) desc = data.get("detail") + "";
        LogUtil.reportError("老师报错", desc, this, null);
    }

    private void showMessage(String message) {
        addLogItem(message, null);
    }

    /**
     * Compares the teacher's courseware version with the local one. When they match, when the
     * teacher sends none, or when the value cannot be parsed, the local version is echoed back
     * with sendStatus. Only a real mismatch starts a new course fetch.
     */
    private void onHello(HashMap<String, Object> data) {
        RtsState previousStatus = currentStatus;
        setStatus(RtsState.connected);

        Object coursewareLastObj = data.get("coursewareLast");
        long cs = course.getCoursewareLast();

        if (coursewareLastObj == null) {
            AgoraManager.getInstance().sendStatus(cs);
        } else {
            try {
                long l = Long.parseLong(coursewareLastObj.toString());
                // The previousStatus check is taken before setStatus(connected) overwrote
                // currentStatus, so a hello that arrives during a download does not start another
                // fetch.
                if (l != cs && previousStatus != RtsState.download) {
                    // Narrowed to int here; setItems later stores it with setCoursewareLast and
                    // sends it with sendStatus.
                    teacherCoursewareLast = (int) l;
                    String id = course.getId();
                    mPresenter.fetchCourseInfo(id);
                    setStatus(RtsState.download);
                    TraceLogger.sendTrace(TraceEvent.synCourseware, id, cs + "-->" + coursewareLastObj);
                    LogUtil.writeLog("课件版本号不一致！" + cs + "-->" + coursewareLastObj);
                } else {
                    AgoraManager.getInstance().sendStatus(cs);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AgoraManager.getInstance().sendStatus(cs);
            }
        }
    }

    /**
     * Handles the teacher's start signal. It records the course as in progress (read by
     * reportTimeout, cleared by onCourseEnd), rebuilds the page list, shows the current page and
     * waits in sync for the stroke replay.
     */
    private void onStart2(HashMap<String, Object> data) {
        RtsGoldManager.reportStart(earlyEntryTime);
        String cid = course.getId();
        PrefsHelper.getInstance().putString("last_start_course_id", cid);
        String savedCID = PrefsHelper.getInstance().getString("last_show_coupon_cid", "");
        // Requests a coupon only if showCouponIfAny has not already recorded this course id, so
        // the coupon dialog appears at most once per course.
        if (!cid.equals(savedCID)) {
            CourseApiKt.requestCoupon(cid);
        }
        // An empty page list means the download produced nothing, so the student is only offered
        // an exit; time and page data in this signal are ignored.
        if (mPics.size() == 0) {
            LogUtil.writeLog("课件为空");
            if (!isDestroy) mTipDialog.setPositive("确认", v -> {
                mTipDialog.dismiss();
                exitRoom();
            }).showMessage("课件与老师不一致，请退出教室，重新进入");
        } else {
            // Unparsable time values leave the previous mCurrentTime and mTotalTime in place.
            Object used = data.get("usedTime");
            if (used != null) try {
                mCurrentTime = Integer.valueOf(used.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            Object total = data.get("totalTime");
            if (total != null) try {
                mTotalTime = Integer.valueOf(total.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Inserts are applied in array order onto a fresh copy of mOriginalPics, so each
            // "page" index refers to the list as already grown by the earlier inserts.
            Object obj = data.get("insertPage");
            if (obj instanceof JSONArray) {
                mPics.clear();
                mPics.addAll((ArrayList<String>) mOriginalPics.clone());
                JSONArray pages = (JSONArray) obj;
                for (int i = 0; i < pages.size(); i++) {
                    JSONObject page = pages.getJSONObject(i);
                    final int index = page.getIntValue("page");
                    String url = page.getString("url");
                    addPage(index, url);
                    // Remote inserted pages are loaded into the image cache at screen size in
                    // advance, so that paging to them later does not wait on the network.
                    if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                        ImageLoader.getInstance().loadImage(url, new ImageSize(ViewUtils.getScreenWidth(), ViewUtils.getScreenHeight()), MyApplication.imageOptions, new ImageLoadListener(this));
                    }
                }
            }
            // Paging must come after the rebuild so the page index points into the final list;
            // resetForSeek prepares the canvas for the replay that onSync then loads.
            onPaging(data);
            dv.resetForSeek();
            setStatus(RtsState.sync);
        }
    }

    /**
     * The local user's like is also sent as a like signal and as message type 100; the other
     * side's type 100 message comes back through onMessage with isMe false, which plays the
     * animation without resending.
     */
    private void showLikeAnimation(boolean isMe) {
        if (isMe) {
            String id = course.getId();

            AgoraSignalBody body = new AgoraSignalBody();
            body.setCmd(AgoraSignalBody.CMD.like);
            body.setTs(System.currentTimeMillis());
            body.setContent(new HashMap<>());
            body.setCourseid(id);

            String data = JSON.toJSONString(body);
            AgoraManager.getInstance().sendSignal(data);
            AgoraManager.getInstance().sendMessage(100, "");
            TraceLogger.logEvent(TraceEvent.like, id, 0);
        }
        Bitmap rawBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zan);
        int horizontal = ViewUtils.getScreenWidth() - ViewUtils.dp2px(30.0F);
        int vertical = ViewUtils.getScreenHeight() - ViewUtils.dp2px(24.0F);
        int top, bottom;
        // top takes the shorter and bottom the longer of the two margined screen sides, so the
        // same values work in portrait and landscape.
        if (horizontal < vertical) {
            top = horizontal;
            bottom = vertical;
        } else {
            top = vertical;
            bottom = horizontal;
        }
        Random random = new Random();
        ArrayList<Integer> color = new ArrayList<>();
        float scale = ViewUtils.getDisplayMetrics().scaledDensity;
        // Seven emitters, each using a randomly tinted copy of the same drawable.
        for (int j = 0; j < 7; j++) {
            // 三个颜色分量随机分配到 R、G、B
            color.clear();
            color.add(155 + random.nextInt(100));
            color.add(random.nextInt(255));
            color.add(random.nextInt(155));
            // One bright value (155 to 254), one full-range value (0 to 254) and one dim value (0
            // to 154) are dealt to R, G and B in random order. For example, values 200, 30, 90
            // with draws 0, then 1 give red 200, then green 90, and blue 30 is what remains.
            int i = color.remove(random.nextInt(3));
            int ii = 0xff000000 | (i << 16) | (color.remove(random.nextInt(2)) << 8) | (color.remove(0));
            new com.plattysoft.leonids.b_2(this, 5, CommonUtils.INSTANCE.tintBitmap(rawBitmap, ii), 1300L).a((particle, fraction) -> {
                // Over the 1300 ms life, the first 100 ms ramps both values up (fraction 50 gives
                // 0.5 and 127) and after 800 ms they ramp down (fraction 1050 gives v = 1 - 250 /
                // 500 = 0.5, alpha 127). For a received like the first value instead grows to 3 -
                // v, here 2.5.
                if (fraction > 800) {
                    float v = 1f - ((float) (fraction - 800)) / 500;
                    if (isMe) {
                        particle.d = v;
                    } else {
                        particle.d = 3 - v;
                    }
                    particle.e = (int) (v * 255f);
                } else if (fraction < 100) {
                    float v = ((float) fraction) / 100;
                    particle.d = v;
                    particle.e = (int) (v * 255f);
                } else {
                    particle.d = 1f;
                    particle.e = 255;
                }
            }).a(1.1f / scale, 1.2f / scale, 240, 300).a(0.0007f, 90).a(bottom, top, random.nextInt(5) + 1, 1000);
        }
    }

    /**
     * Shows the page number on the canvas even when it has no image, and reports a page-count
     * mismatch to the teacher as message type 0.
     */
    private void showPage(int index) {
        setLoadingVisible(false);
        dv.goToPage(index);
        // Drops the previous image and clears the image memory cache before loading the next one.
        dv.setImage(null);
        ImageLoader.getInstance().clearMemoryCache();
        if (index > -1 && index < mPics.size()) {
            String url = mPics.get(index);
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    downloadPage(url, index, 0);
                } else {
                    dv.setImage(url);
                }
            }
        } else {
            AgoraManager.getInstance().sendMessage(0, "与学生课件数不一致，请报错并联系开发同学");
        }
    }

    /**
     * loadPages returning true means strokes are still being replayed, so the screen stays in
     * sync; otherwise the lesson goes live.
     */
    private void onSync(HashMap<String, Object> data) {
        boolean isDoodle = dv.loadPages(data);
        if (isDoodle) {
            setStatus(RtsState.sync);
        } else {
            setStatus(RtsState.learning);
        }
    }

    private void setControlsEnabled(boolean enabled) {
        cb_emotion.setEnabled(enabled);
        btn_clear.setEnabled(enabled);
        btn_undo.setEnabled(enabled);
        cb_audio.setEnabled(enabled);
        dv.setPaintEnabled(enabled);
    }

    /**
     * Shows the requested page (page 0 when the signal has none), then compares the teacher's page
     * count with mPics and asks both sides to re-enter on a mismatch.
     */
    private void onPaging(HashMap<String, Object> data) {
        showPage(parsePage(data));
        Object pages = data.get("totalPages");
        if (pages != null) {
            try {
                int count = Integer.parseInt(pages.toString());
                if (count != mPics.size()) {
                    LogUtil.writeLog("老师：" + count + "课件：" + mOriginalPics.size() + "本地：" + mPics.size() + "课id:" + course.getId());
                    AgoraManager.getInstance().sendMessage(0, "课件异常，请双方退出教室重新进入");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing or unparsable "page" value gives page 0.
     */
    private int parsePage(HashMap<String, Object> data) {
        int showPage = 0;
        Object obj1 = data.get("page");
        if (obj1 != null) {
            try {
                showPage = Integer.valueOf(obj1.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return showPage;
    }

    /**
     * Advances the canvas first, then inserts the new page at the resulting index. An index equal
     * to the list size appends; any larger index ends the session.
     */
    private void onInsertPage(HashMap<String, Object> data) {
        setLoadingVisible(false);
        dv.nextPage();
        int index = dv.getCurrentPage();
        if (index > mPics.size()) {
            ViewUtils.showToast("插入新页错误！");
            LogUtil.writeLog("插入新页错误 index=" + index + " size=" + mPics.size());
            exitRoom();
        } else {
            addPage(index, data.get("url"));
            showPage(dv.getCurrentPage());
        }
    }

    /**
     * The "mic", "handwriting" and "cls" keys are handled separately, and a missing key leaves its
     * control unchanged. An unparsable value counts as 0, so it disables that control; mic 0 also
     * unchecks the audio box.
     */
    private void onSwitchChanged(HashMap<String, Object> data) {
        Object obj1 = data.get("mic");
        if (obj1 != null) {
            int isCheck = 0;
            try {
                isCheck = Integer.valueOf(obj1.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (isCheck == 0) {
                cb_audio.setChecked(false);
                cb_audio.setEnabled(false);
            } else {
                cb_audio.setEnabled(true);
            }
        }
        obj1 = data.get("handwriting");
        if (obj1 != null) {
            int isCheck = 0;
            try {
                isCheck = Integer.valueOf(obj1.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (isCheck == 0) {
                dv.setPaintEnabled(false);
            } else {
                dv.setPaintEnabled(true);
            }
        }
        obj1 = data.get("cls");
        if (obj1 != null) {
            int isCheck = 0;
            try {
                isCheck = Integer.valueOf(obj1.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (isCheck == 0) {
                btn_clear.setEnabled(false);
            } else {
                btn_clear.setEnabled(true);
            }
        }
    }

    /**
     * Type codes: 0 is a toast, 1 a barrage, 100 a like from the other side, 101 an emotion given
     * by its short name, and 201 the reward flying in. A missing type is ignored, and an
     * unparsable one becomes -1 and is logged as unrecognised.
     */
    private void onMessage(HashMap<String, Object> data) {

        String msg = "";
        Object obj = data.get("msg");
        if (obj != null) {
            msg = obj.toString();
        }
        Object obj1 = data.get("type");
        if (obj1 == null) return;
        int type = -1;
        try {
            type = Integer.valueOf(obj1.toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        switch (type) {
            case 0:
                // Types 0, 1 and 101 need a "msg" value and are dropped without one.
                if (obj == null) break;
                ViewUtils.showToast(msg);
                break;
            case 1:
                if (obj == null) break;
                HashMap<String, Object> barrage = new HashMap<>();
                barrage.put("barrage", msg);
                showBarrage(barrage);
                break;
            case 100:
                showLikeAnimation(false);
                break;
            case 101:
                if (obj == null) break;
                // Only the first emotion whose short name matches is shown; an unknown name shows
                // nothing.
                for (Emotion emotion : AppData.emotions) {
                    if (emotion.getShortName().equals(obj)) {
                        showEmotion(emotion);
                        break;
                    }
                }
                break;
            // Makes the reward icon visible and enabled before ViewFlyAnimator animates it in.
            case 201:
                setRewardVisible(false);
                new ViewFlyAnimator(this).animate(iv_reward);
                break;
            default:
                LogUtil.writeLog("无法识别的消息：" + data.toString());
                break;
        }
    }

    /**
     * ctype 0, 1 and 2 map to the clearBoth, clearSelf and clearOther strokes. Any other or
     * missing ctype still calls onStrokes, with an empty list.
     */
    private void onShapeCommand(HashMap<String, Object> data) {
        ArrayList<DoodleStroke> list = new ArrayList<>();
        Object obj = data.get("ctype");
        if (obj != null) {
            int ctype = -1;
            try {
                ctype = Integer.valueOf(obj.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            switch (ctype) {
                case 0:
                    list.add(new DoodleStroke().clearBoth());
                    break;
                case 1:
                    list.add(new DoodleStroke().clearSelf());
                    break;
                case 2:
                    list.add(new DoodleStroke().clearOther());
                    break;
            }
        }
        dv.onStrokes(list);
    }

    private void initDoodle() {
        // The smooth-stroke class must be registered under the path type before setToolId selects
        // that type.
        ToolRegistry.getInstance().register(RtsPathConfig.Path.getType(), SmoothStroke.class);
        dv.setup(course.getId(), DoodleMode.BOTH, -394759, this);
        dv.setStrokeWidth(ViewUtils.dp2px(2.0F));
        dv.setToolId(RtsPathConfig.Path.getType());
        dv.setPaintColor("#0DE707");
        dv.setPlaybackColor("#0000FE");
        String title = course.getName();
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // Falls back to a fixed placeholder name when the student's name is empty; the chain
        // assumes getEmbedded and getStudent are non-null.
        String name = course.getEmbedded().getStudent().getName();
        if (TextUtils.isEmpty(name)) {
            name = "没有名字";
        }
        dv.setLabels(title, name + "同学专属讲义");
    }

    /**
     * The teacher's scroll is given as a ratio. When it cannot be parsed, -1 is still passed to
     * scrollByRatio.
     */
    private void onScrolling(HashMap<String, Object> data) {
        Object yObj = data.get("y");
        LogUtil.writeLog("接受滚动量：" + yObj);

        if (yObj != null) {
            float y = -1;
            try {
                y = Float.valueOf(yObj.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            dv.scrollByRatio(y);
        }
    }

    /**
     * The paint button turns live drawing off and any other button turns it on. Usage is reported
     * only while isLearning.
     */
    private void initOperationGroup() {
        rg_ope.setOnCheckedChangeListener((group, checkedId) -> {
            boolean value;
            switch (checkedId) {
                case R.id.rb_paint:
                    value = false;
                    break;
                default:
                    value = true;
                    break;
            }
            if (isLearning) {
                ShareUtils.reportEvent(this, value ? "非铅笔状态点击铅笔次数" : "非拖动状态点击拖动次数");
                TraceLogger.logEvent(TraceEvent.scrolling, course.getId(), value ? 1 : 0);
            }
            dv.setLiveDrawing(value);
        });
        // Selecting the paint button here fires the listener once. isLearning is false at this
        // point, so no usage event is reported.
        rg_ope.check(R.id.rb_paint);
    }

    private void initAudioToggle() {
        cb_audio.setChecked(false);
        cb_audio.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
    }

    /**
     * Picking an emotion closes the panel, shows the emotion locally and sends its short name as
     * message type 101, which the other side shows through onMessage.
     */
    private void initEmotionPanel() {
        cb_emotion.setChecked(false);
        cb_emotion.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                gv_emotion.setVisibility(View.VISIBLE);
            } else {
                gv_emotion.setVisibility(View.GONE);
            }
        });

        LayoutInflater inflater = getLayoutInflater();
        gv_emotion.setAdapter(new EmotionAdapter(this, inflater));
        gv_emotion.setOnItemClickListener((parent, view, position, id) -> {
            cb_emotion.setChecked(false);
            Emotion emotion = AppData.emotions.get(position);
            showEmotion(emotion);
            String shortName = emotion.getShortName();
            AgoraManager.getInstance().sendMessage(101, shortName);
            TraceLogger.sendTrace(TraceEvent.emotion, course.getId(), shortName);
        });
    }

    /**
     * setRewardVisible(true) hides and disables the icon, so a second touch cannot submit twice. A
     * SQLException from the gold records is rethrown unchecked.
     */
    private void onRewardClicked() {
        LogUtil.writeLog("点击了金币礼包");
        setRewardVisible(true);
        ll_load.setVisibility(View.VISIBLE);
        try {
            RtsGoldManager.submitGoldRecords(new PointsCallback(this));
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows the coupon dialog only when points and validity are both positive, and records the
     * course id so onStart2 will not request the coupon again. The dialog's button opens the main
     * screen on the mall tab and exits.
     */
    private boolean showCouponIfAny() {
        boolean shown = mPointsResp != null && mPointsResp.getCouponPoints() > 0 && mPointsResp.getCouponValidity() > 0;
        if (shown) {
            PrefsHelper.getInstance().putString("last_show_coupon_cid", course.getId());
            setLoadingVisible(true);
            mTipDialog.setPositive("前往兑换商城", v -> {
                ShareUtils.reportEvent(this, "前往兑换商城");
                mTipDialog.dismiss();
                startActivity(new Intent(this, MainActivity.class).putExtra("id", R.id.rb_mall));
                RTSActivity.this.exitRoom();
            }).showWithTitle("完成诊断课", "恭喜小主获得<font color='#F60A0A'>" + mPointsResp.getCouponPoints() + "金币</font>代金券，赶快移驾兑换商城转转吧。");
        }
        return shown;
    }

    private void undo() {
        dv.undo();
    }

    private void clearCanvas() {
        dv.clearPage();
    }

    private void onCourseEnd() {
        showCouponIfAny();
        // Clearing the in-progress id stops reportTimeout from uploading logs for a lesson that
        // ended normally.
        PrefsHelper.getInstance().putString("last_start_course_id", "");
        setStatus(RtsState.finish);
    }

    /**
     * Listeners are registered only after the connection succeeds (this is called from
     * hideLoading). The log panel slides away 2 s later by unchecking cb_right.
     */
    private void onSessionStart() {
        setStatus(RtsState.wait);
        cb_audio.setChecked(true);
        ViewUtils.postDelayed(() -> cb_right.setChecked(false), 2000L);
        AgoraManager.getInstance().setSignalListener((SignalListener) this);
        AgoraManager.getInstance().setNetworkListener((ProgressListener) this);
        AgoraManager.getInstance().setUserListener((RoomCallback) this);
    }

    @Override
    public void onPageChanged(int nt) {
        switch (nt) {
            case 0:
            case 6:
                if (netLastNo) {
                    iv_net.setImageResource(R.drawable.ic_net0);
                }
                break;
            case 1:
                netLastNo = true;
                iv_net.setImageResource(R.drawable.ic_net3);
                break;
            case 2:
            case 3:
                netLastNo = true;
                iv_net.setImageResource(R.drawable.ic_net2);
                break;
            case 4:
            case 5:
                netLastNo = true;
                iv_net.setImageResource(R.drawable.ic_net1);
                break;
            default:
                ShareUtils.reportEvent(this, "网络断开次数");
                netLastNo = false;
                iv_net.setImageResource(R.drawable.ic_net0);
                break;
        }
    }

    @Override
    public void onSizeChanged(int uid, int totalSize) {
        boolean isLocal = uid == 0;
        if (isLocal) {
            if (totalSize <= 28) {
                iv_mic.setImageResource(R.drawable.ic_mic0);
            } else if (totalSize <= 60) {
                iv_mic.setImageResource(R.drawable.ic_mic1);
            } else if (totalSize <= 90) {
                iv_mic.setImageResource(R.drawable.ic_mic2);
            } else if (totalSize <= 120) {
                iv_mic.setImageResource(R.drawable.ic_mic3);
            } else if (totalSize <= 150) {
                iv_mic.setImageResource(R.drawable.ic_mic4);
            } else if (totalSize <= 180) {
                iv_mic.setImageResource(R.drawable.ic_mic5);
            } else {
                iv_mic.setImageResource(R.drawable.ic_mic6);
            }
        }
    }

    @Override
    public void onPointsUpdated(int taskID, int points, int whatever) {
        if (taskID == 0) {
            onPageChanged(Math.max(points, whatever));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onContentReady(Bundle savedInstanceState) {
        course = (CoursesContent) getIntent().getSerializableExtra("CoursesContent");

        Display screen = getWindowManager().getDefaultDisplay();
        int width = screen.getWidth();
        int height = screen.getHeight();
        // 窗口面积明显小于屏幕面积时视为分屏
        int total = width * height * 5 / 4;
        if (total < ViewUtils.getScreenWidth() * ViewUtils.getScreenHeight()) {
            LogUtil.writeLog("禁用分屏模式上课:" + width + "x" + height);
            ViewUtils.showToast("禁用分屏模式上课");
            super.finish();
        } else {
            // Cleared again here because a restored or directly launched instance does not pass
            // through start.
            isLastDestroy = false;
            isDestroy = false;

            // A null course means there is nothing to show, so the activity closes without
            // starting any session work.
            if (course == null) {
                LogUtil.writeLog("course为空，可能这次是状态恢复");
                super.finish();
            } else {
                String cid = course.getId();

                tv_title.setText(course.getTitle() + "");
                initDoodle();
                initAudioToggle();
                initOperationGroup();
                initMessagePanel();
                initEmotionPanel();
                TraceLogger.logEvent(TraceEvent.enter, cid, 0);
                // Must run before onStart2 overwrites the in-progress course id, so it sees the id
                // left by an earlier entry.
                reportTimeout(cid);

                mPresenter = new AgoraKeyManager(this);
                mPresenter.fetchCourseInfo(cid);
                setStatus(RtsState.download);

                mTipDialog = new TipDialog(this);
                // Stays true until exitRoom clears it. onDestroy uses it to tell a system
                // shutdown ("close") from a user exit ("clear").
                isInterrupt = true;
                isLearning = false;
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "mingke:tag");
                }
                // Not reference counted, so the single release in onDestroy frees it however often
                // it was acquired. The timeout is 2 * 3600 * 1000 = 7,200,000 ms, two hours.
                if (mWakeLock != null) {
                    mWakeLock.setReferenceCounted(false);
                    mWakeLock.acquire(2 * 3600 * 1000);
                }

                iv_net.setImageResource(R.drawable.ic_net0);
                iv_mic.setImageResource(R.drawable.ic_mic_no);

                tv_debug.setVisibility(View.GONE);
                cb_audio.setVisibility(View.GONE);

                mScreenShotListenManager = ScreenShotListener.newInstance(RTSActivity.this);
                mScreenShotListenManager.setListener(s -> ShareUtils.reportEvent(RTSActivity.this, "教室内截图"));

                try {
                    RtsGoldManager.init(this, cid, DateUtil.parse(course.getStart()));
                } catch (SQLException e) {
                    throw new RuntimeException(e);
                }
                // For a start time 5 minutes ahead this gives 300 seconds; it is negative when
                // entering late.
                earlyEntryTime = (int) ((DateUtil.parse(course.getStart()).getTime() - DateUtil.now()) / 1000);

                setRewardVisible(true);
            }
        }
    }

    /**
     * True until a disconnect code reaches onPageChanged; while it is false, quality codes 0 and 6
     * no longer redraw the icon.
     */
    boolean netLastNo = true;

    /**
     * Cleared once the microphone-permission prompt has been shown, so selectItem prompts only
     * once; setLoadingVisible(false) then leaves that prompt open.
     */
    private boolean permissionFlag = true;

    @Override
    public void onSignal(AgoraSignalBody data) {
        switch (data.getCmd()) {
            case hello:
                onHello(data.getContent());
                break;
            case start:
                onStart2(data.getContent());
                break;
            case sync:
                onSync(data.getContent());
                break;
            case end:
                onCourseEnd();
                break;
            case handwriting:
                handleDoodle(data);
                break;
            case paging:
                onPaging(data.getContent());
                break;
            case insertPage:
                onInsertPage(data.getContent());
                break;
            case swi:
                onSwitchChanged(data.getContent());
                break;
            case msg:
                onMessage(data.getContent());
                break;
            case cls:
                onShapeCommand(data.getContent());
                break;
            case scrolling:
                onScrolling(data.getContent());
                break;
            case report:
                showTeacherError(data.getContent());
                break;
        }
    }

    /**
     * Uploads the log when the same course was left marked in progress and 45 minutes (2,700,000
     * ms) have passed since its start, which suggests the earlier session did not end with an end
     * signal.
     */
    public void reportTimeout(String cid) {
        long start = DateUtil.parse(course.getStart()).getTime();
        long now = DateUtil.now();
        String inProgress = PrefsHelper.getInstance().getString("last_start_course_id", "");
        if (cid.equals(inProgress) && start + 45 * 60_000 <= now) {
            LogUtil.uploadLog(cid);
        }
    }

    @Override
    public void setItems(ArrayList<String> items) {
        if (isActivityGone()) return;
        showMessage("课件下载成功");
        mOriginalPics = items;
        if (mOriginalPics != null && !mOriginalPics.isEmpty()) {
            mPics.clear();
            mPics.addAll((ArrayList<String>) mOriginalPics.clone());
            dv.setImage(mPics.get(0));
        }
        setStatus(RtsState.connecting);
        // After a re-download caused by onHello, the connection already exists, so only the new
        // version is adopted locally and echoed to the teacher.
        if (teacherCoursewareLast == null) {
            mPresenter.fetchSignalingKey(course.getId());
        } else {
            course.setCoursewareLast(teacherCoursewareLast);//更新本地的LAST
            AgoraManager.getInstance().sendStatus(teacherCoursewareLast);
        }
    }

    @Override
    public void onMembersChanged(HashSet<String> set, HashSet<String> set2) {

    }

    @Override
    public void insertItem(int id) {
        if (isActivityGone()) return;
        String msg = "连接课堂服务器失败：" + id;
        addLogItem(msg, v -> {
            showMessage("重新连接课堂服务器");
            v.setEnabled(false);
            mPresenter.fetchSignalingKey(course.getId());
        });
    }

    @Override
    public void moveItem(int current, int total) {
        pb_dow.setProgress((int) (current * 100L / total));
        tv_current.setText((current / 1024) + "KB");
        tv_total.setText(String.format("/%.2fM", total / (1024 * 1024f)));
    }

    /**
     * Always hides the loading overlay. The dialog is dismissed too, unless the permission prompt
     * has been shown and visible is false.
     */
    public void setLoadingVisible(boolean visible) {
        ll_load.setVisibility(View.GONE);
        if (permissionFlag || visible) {
            mTipDialog.dismiss();
        }
    }

    /**
     * Starts with the log panel shown; toggling cb_right slides it in or out. The device and
     * client version are written as the first log rows.
     */
    public void initMessagePanel() {
        cb_right.setChecked(true);
        cb_right.setOnCheckedChangeListener((button, checked) -> {
            Animation animation;
            if (checked) {
                animation = AnimationUtils.loadAnimation(this, R.anim.rts_log_in);
            } else {
                animation = AnimationUtils.loadAnimation(this, R.anim.rts_log_out);
            }
            animation.setAnimationListener(new SvMsgAnimationListener(this, checked));
            sv_msg.clearAnimation();
            sv_msg.startAnimation(animation);
        });
        String msg = "设备信息:"
                + "\nandroid " + Build.VERSION.RELEASE + "," + Build.MANUFACTURER + "," + Build.MODEL;
        showMessage(msg);
        showMessage("客户端版本：5.1.28");
        sv_msg.setOnTouchListener(new TapToUncheckListener(this));
    }

    @Override
    public void selectItem(int id) {
        if (isActivityGone()) return;
        if (id > 999 && id < 11000) {
            if (!isDestroy) {
                iv_mic.setImageResource(R.drawable.ic_mic_no);
                if (permissionFlag) {
                    AgoraManager.getInstance().sendMessage(0, "学生录音权限未开");
                    permissionFlag = false;
                    mTipDialog.setPositive("设置", v -> {
                        mTipDialog.dismiss();
                        needPermission = true;
                        PermissionUtils.openPermissionSettings(this, true);
                    }).showMessage("打开录音权限失败，请打开录音权限，再进入教室");
                }
            }
        }
        addLogItem("连接明课课堂服务器失败：" + id, v -> {
            showMessage("重新连接课堂服务器");
            v.setEnabled(false);
            mPresenter.fetchDynamicKey(course.getId());
        });
    }

    /**
     * The parameter works inverted: true hides and disables the reward icon and clears the control
     * background, while false shows and enables it over a dimmed background.
     */
    public void setRewardVisible(boolean show) {
        if (show) {
            iv_reward.setVisibility(View.INVISIBLE);
            iv_reward.setEnabled(false);
            rl_control.setBackgroundColor(0);
        } else {
            iv_reward.setVisibility(View.VISIBLE);
            iv_reward.setEnabled(true);
            rl_control.setBackgroundColor(ViewUtils.getColor(R.color.dialog_transparent));
        }
    }

    /**
     * Clearing isInterrupt makes onDestroy log a user exit ("clear"). super.finish is called
     * directly because finish is overridden to only log.
     */
    public void exitRoom() {
        isLearning = false;
        isInterrupt = false;
        setLoadingVisible(true);
        LogUtil.writeLog("学生手动退出");
        super.finish();
    }

    @Override
    public void deleteItem(int id) {
        if (isActivityGone()) return;
        ShareUtils.reportEvent(this, "课件下载失败次数");
        String msg;
        if (id > 0) {
            setStatus(RtsState.download_no);
            setStatus(RtsState.connecting);
            mPresenter.fetchSignalingKey(course.getId());
        } else {
            switch (id) {
                case -1:
                    msg = "手机存储空间不足";
                    setStatus(RtsState.download_sd);
                    break;
                case 0:
                    msg = "网络未连接";
                    setStatus(RtsState.download_net);
                    break;
                default:
                    msg = "课件下载失败：" + id;
                    setStatus(RtsState.download_fail);
                    break;
            }
            addLogItem(msg, v -> {
                ShareUtils.reportEvent(v.getContext(), "点击重新下载课件次数");
                showMessage("重新下载课件");
                v.setEnabled(false);
                mPresenter.fetchCourseInfo(course.getId());
                setStatus(RtsState.download);
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 显示“[人呆1]”表情时，任意触摸都会换成最后一个表情并通知对方
        if (iv_emotion.getVisibility() == View.VISIBLE && "[人呆1]".equals(currentEmotion.getShortName())) {
            Emotion emotion = AppData.emotions.get(AppData.emotions.size() - 1);
            showEmotion(emotion);
            AgoraManager.getInstance().sendMessage(101, emotion.getShortName());
        } else if (iv_reward.getVisibility() == View.VISIBLE && iv_reward.isEnabled()) {
            onRewardClicked();
        }
        // The event is always passed on, so the emotion and reward checks never block normal touch
        // handling.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onEnd() {
        setStatus(RtsState.teacherLeave);
    }

    @Override
    public void showLoading() {
        if (isActivityGone()) return;
        mPresenter.fetchDynamicKey(course.getId());
    }

    @Override
    public void finish() {
        LogUtil.writeLog("finish 被调用");
    }

    @Override
    public void hideLoading() {
        if (isActivityGone()) return;
        isLearning = true;
        showMessage("连接课堂服务器成功");
        onSessionStart();
        iv_net.setImageResource(R.drawable.ic_net3);
    }

    /**
     * isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
     */
    public boolean isActivityGone() {
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    /**
     * The back key is ignored. Leaving goes through btn_back in onClick or through dialog buttons
     * that call exitRoom.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            boolean showCouponIfAny = showCouponIfAny();
            if (!showCouponIfAny) {
                //退出教室
                if (!isLearning) {
                    exitRoom();
                } else {
                    if (!isDestroy) mTipDialog.setCancelText().setPositive("确认", vv -> {
                        mTipDialog.dismiss();
                        exitRoom();
                    }).showMessage("确定要退出教室吗？");
                }
            }
        } else if (v == btn_undo) {
            ShareUtils.reportEvent(this, "点击返回上一步次数");
            undo();
        } else if (btn_clear == v) {
            ShareUtils.reportEvent(this, "点击删除屏幕次数");
            clearCanvas();
        } else if (btn_like == v) {
            showLikeAnimation(true);
        }
    }

    @Override
    protected void onDestroy() {
        ViewUtils.removeCallbacks(emotionRunnable);
        ViewUtils.removeCallbacks(timeRunnable);
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        FileDownloader.cancelDownload();
        ActivityManager.MemoryInfo memoryInfo = CommonUtils.INSTANCE.getMemoryInfo();
        long total = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) total = memoryInfo.totalMem;
        if (isInterrupt) {
            // Stores the time as a negative value, in the same key that onStart sets to the
            // current time and onStop sets to 0, to mark a destruction that did not go through
            // exitRoom.
            PrefsHelper.getInstance().putLong("rts_time", -1 * System.currentTimeMillis());
            ViewUtils.showToast("明课课堂已经被系统回收");
            ViewUtils.postDelayed(() -> LogUtil.writeLog("我觉得我还能在抢救一下！"), 1500L);
            TraceLogger.sendTrace(TraceEvent.leave, course.getId(), "close:" + mCurrentTime);
        } else if (course != null) {
            TraceLogger.sendTrace(TraceEvent.leave, course.getId(), "clear:" + mCurrentTime);
        }
        LogUtil.writeLog("onDestroy------avail=" + memoryInfo.availMem + " total=" + total + " low=" + memoryInfo.lowMemory);
        FileDownloader.cancelDownload();
        AgoraManager.getInstance().leaveChannel();
        AgoraManager.getInstance().logout();
        if (null != dv) dv.pausePlayback();
        isLastDestroy = true;
        isDestroy = true;
        super.onDestroy();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        LogUtil.writeLog("分屏=" + isInMultiWindowMode);
        if (isInMultiWindowMode) AgoraManager.getInstance().sendMessage(0, "学生使用的分屏模式会影响上课！");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mScreenShotListenManager.stopListen();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        LogUtil.writeLog("画中画=" + isInPictureInPictureMode);
        if (isInPictureInPictureMode) AgoraManager.getInstance().sendMessage(0, "学生使用的画中画模式会影响上课！");
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        dv.refresh();
    }

    /**
     * Set when the permission dialog opens settings; the next onRestart consumes it to restart the
     * channel once.
     */
    private boolean needPermission = false;

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.writeLog("APP onRestart");
        if (needPermission) {
            needPermission = false;
            AgoraManager.getInstance().restartChannel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mScreenShotListenManager.startListen();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The key holds the current time while the activity is started, 0 after onStop, and a
        // negated time after an interrupted onDestroy.
        PrefsHelper.getInstance().putLong("rts_time", System.currentTimeMillis());
    }

    @Override
    protected void onStop() {
        LogUtil.writeLog("APP onStop");
        PrefsHelper.getInstance().putLong("rts_time", 0L);
        // Tells the teacher that the app went to the background, but only during a live lesson.
        if (isLearning) AgoraManager.getInstance().sendMessage(2, "学生app后台运行");
        super.onStop();
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == TRIM_MEMORY_RUNNING_LOW) {
            if (this.level < level) ViewUtils.showToast("警告！APP存在被系统关闭的风险！");
        } else if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            if (this.level < level) ViewUtils.showToast("警告！系统内存极低！");
        }
        this.level = level;
        LogUtil.writeLog("onTrimMemory level=" + this.level);
        super.onTrimMemory(level);
    }
}
