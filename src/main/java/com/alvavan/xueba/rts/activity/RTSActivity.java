/*
 * Runs the screen for one live class with a teacher. On init it downloads the courseware images.
 * It then connects to the class server and routes each teacher command from dispatchSignal to a
 * handler that updates the shared doodle board, the page-to-image list and the status line. The
 * expected order is onInit, then onCoursewareLoaded or onDownloadError, then onServerConnected,
 * then the teacher's hello, start and sync signals, after which tools are enabled for learning. A
 * static flag lets start open a new instance only after the previous one has run onDestroy. finish
 * is overridden to only log, so the screen closes through exitRoom or onInit, which call
 * super.finish.
 */
package com.alvavan.xueba.rts.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.d.a.b.g_2;
import com.plattysoft.leonids.ParticleSystem;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.api.CourseService;
import com.alvavan.xueba.api.factory.ApiFactory;
import com.alvavan.xueba.bean.rts.AgoraSignalBody;
import com.alvavan.xueba.bean.rts.CoursesContent;
import com.alvavan.xueba.bean.task.Barrages;
import com.alvavan.xueba.dialog.TipDialog;
import com.alvavan.xueba.listener.SignalListener;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.presenter.RtsPresenter;
import com.alvavan.xueba.rts.RtsConfig;
import com.alvavan.xueba.rts.RtsEvent;
import com.alvavan.xueba.rts.RtsReporter;
import com.alvavan.xueba.rts.doodle.DoodleView;
import com.alvavan.xueba.rts.doodle.DoodleManager;
import com.alvavan.xueba.rts.doodle.DoodleMode;
import com.alvavan.xueba.rts.doodle.DoodleRegistry;
import com.alvavan.xueba.rts.doodle.DoodleTool;
import com.alvavan.xueba.rts.doodle.DownloadListener;
import com.alvavan.xueba.rts.doodle.ServerListener;
import com.alvavan.xueba.rts.doodle.SignalDispatcher;
import com.alvavan.xueba.rts.doodle.action.DoodlePen;
import com.alvavan.xueba.util.AppVersion;
import com.alvavan.xueba.util.BarrageUtil;
import com.alvavan.xueba.util.BitmapUtil;
import com.alvavan.xueba.util.DownloadUtil;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.Logger;
import com.alvavan.xueba.util.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The annotation carries this screen's layout resource. The class implements three listener
 * interfaces so that DoodleManager and the presenter can call back into it.
 */
@TypeRange(R.layout.activity_rts)
public class RTSActivity extends BaseActivity implements SignalListener, DownloadListener, ServerListener {
    TextView tv_time;

    CoursesContent course;

    DoodleView dv;

    @FieldMarker
    private Button btn_clear, btn_back, btn_like;
    @FieldMarker
    private Button btn_undo;
    CheckBox cb_right;
    private ProgressBar pb_dow;
    private TextView tv_status, tv_total, tv_current;
    private TextView tv_pic_index, tv_title;
    /**
     * The board page for each index is the same index here, so inserts must keep the two aligned.
     * An entry is an http URL downloaded on show, a local path set directly, or an empty string
     * for a page with no image.
     */
    private ArrayList<String> mPics = new ArrayList<String>();
    /**
     * Courseware list as loaded. onStart rebuilds mPics from a clone of it, so repeated start
     * signals do not stack the same inserted pages twice.
     */
    private ArrayList<String> mOriginalPics;
    RtsPresenter mPresenter;
    private LinearLayout ll_load;
    TipDialog mTipDialog;
    /**
     * Elapsed class time taken from the start signal's usedTime; reportEvent divides it by 1000
     * before reporting.
     */
    int mCurrentTime = 0;
    private int mTotalTime;
    private PowerManager.WakeLock mWakeLock;
    private CheckBox cb_audio;
    /**
     * Pads numbers to two digits, so 5 formats as "05".
     */
    DecimalFormat num2df = new DecimalFormat("00");
    private RadioGroup rg_ope;
    /**
     * True while connected to the class server, so the back button asks before leaving; the finish
     * state sets it false again.
     */
    private boolean isClose = false;
    private LinearLayout ll_msg;
    ScrollView sv_msg;
    private LinearLayout ll_down;
    /**
     * True from init until the student leaves through exitRoom; onDestroy uses it to tell a
     * system-ended screen from a chosen exit.
     */
    private boolean isInterrupt;
    LinearLayout ll;

    /**
     * 插入扩展页
     */
    private void insertPic(int page, Object url) {
        // ArrayList.add shifts later entries right, so page must lie between 0 and mPics.size(). A
        // non-String url, null included, becomes an empty string so the indexes still match the
        // board's pages.
        if (url instanceof String) {
            mPics.add(page, (String) url);
        } else {
            mPics.add(page, "");
        }
    }

    public static void start(Context context, CoursesContent course) {
        // 上一个课堂页面销毁后才允许再次进入
        if (isLastDestroy) {
            // Clearing the flag at once stops a second quick call from opening a second instance
            // before the first reaches onInit.
            isLastDestroy = false;
            // The log is cleared so each class's log starts with this header.
            LogUtil.clear();
            LogUtil.log(String.format("\n\n\n\n------------start----------------\n%1s\n%2s\n",
                    course.getTitle(), course.getId()));
            context.startActivity(new Intent(context, RTSActivity.class).putExtra("CoursesContent", course));
        }
    }

    /**
     * Posted one second after sync completes in onSync.
     */
    Runnable hideToolRunnable = new HideToolRunnable(this);

    /**
     * Every call first disables tools, shows the status text and hides the download panel; each
     * case then changes only what differs. As a result, only learning re-enables tools and hides
     * the status, and only download shows the panel.
     */
    private void showState(RtsState state) {
        setToolsEnabled(false);
        tv_status.setVisibility(View.VISIBLE);
        ll_down.setVisibility(View.GONE);
        switch (state) {
            case learning:
                ToastUtil.post(timeRunnable);
                setToolsEnabled(true);
                tv_status.setVisibility(View.GONE);
                break;
            case finish:
                ToastUtil.removeCallbacks(timeRunnable);
                tv_status.setText("课程结束，感谢使用");
                isClose = false;
                // The flower request runs asynchronously for the student uid, and its result goes
                // to SendFlowerCallback.
                ApiFactory.create(CourseService.class)
                        .sendFlower(course.getStudentUid())
                        .enqueue(new SendFlowerCallback(this));
                break;
            case connected:
                tv_status.setText("等待开课");
                break;
            case connecting:
                tv_status.setText("正在连接课堂服务器");
                logMessage("正在连接课堂服务器");
                break;
            case wait:
                tv_status.setText("等待老师进入教室");
                break;
            case download:
                logMessage("正在下载课件");
                tv_status.setText("正在下载课件");
                ll_down.setVisibility(View.VISIBLE);
                break;
            case download_no:
                logMessage("老师未上传课件");
                tv_status.setText("老师未上传课件");
                break;
            case download_net:
                tv_status.setText("网络未连接");
                break;
            case download_sd:
                tv_status.setText("存储空间不足，请到设置里清理一下缓存");
                break;
            case download_fail:
                tv_status.setText("课件下载失败");
                break;
            case sync:
                tv_status.setText("数据同步中");
                break;
            case teacherLeave:
                // Compares the displayed text so that a teacher leaving after the class has ended
                // does not replace the end-of-class message.
                if (!"课程结束，感谢使用".equals(tv_status.getText().toString())) {
                    ToastUtil.removeCallbacks(timeRunnable);
                    tv_status.setText("老师离线");
                }
                break;
        }
    }

    /**
     * 打印消息到日志列表
     *
     * @param msg
     */
    private void logMessage(String msg) {
        addLogItem(msg, null);
    }

    /**
     * 下载图片
     *
     * @param url
     * @param page
     */
    private void downloadPic(String url, int page, int sleep) {
        // A sleep above zero shows the loading overlay; showPage passes 0, so page changes
        // download without it.
        if (sleep > 0) {
            ll_load.setVisibility(View.VISIBLE);
        }
        DownloadUtil.download(url, new DownloadProgressListener(this, url, sleep, page));
    }

    private void addLogItem(String msg, View.OnClickListener listener) {
        // Null or empty messages are dropped entirely, not even written to the log.
        if (!TextUtils.isEmpty(msg)) {
            LogUtil.log(msg);
            View itemView = getLayoutInflater().inflate(R.layout.activity_rts_log_item, ll_msg, false);
            ((TextView) itemView.findViewById(R.id.tv)).setText(msg);
            Button btn = itemView.findViewById(R.id.btn);
            // The row's button appears only when a listener is given; the error paths pass one to
            // offer a retry.
            if (listener == null) {
                btn.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(listener);
            }
            ll_msg.addView(itemView);
            // Scrolling is posted 100 ms later so the new row is laid out before the scroll view
            // moves to the bottom.
            ToastUtil.postDelayed(new ScrollToBottomRunnable(this), 100);
        }
    }

    /**
     * 添加弹幕
     *
     * @param content
     */
    private void addBarrage(HashMap<String, Object> content) {
        // Wraps the teacher's text as one barrage of type 1 and duration 10. The content must hold
        // a non-null "barrage" value, because its toString is called directly.
        ArrayList<Barrages> arrayList = new ArrayList<Barrages>();
        Barrages barragesBean = new Barrages();
        barragesBean.setBstype(1);
        barragesBean.setBmsg(content.get("barrage").toString());
        barragesBean.setDuration(10);
        arrayList.add(barragesBean);

        BarrageUtil.show((ViewGroup) dv.getParent(), arrayList, false);
    }

    private long likeTime = 0;

    /**
     * send is true for the student's own tap: the like command is sent with empty content and
     * reported, then animated. A like from the teacher passes false and is only animated, so it is
     * not echoed back.
     */
    private void sendLike(boolean send) {
        if (send) {
            String courseid = course.getId();
            AgoraSignalBody body = new AgoraSignalBody();
            body.setCmd(AgoraSignalBody.CMD.like);
            body.setCourseid(courseid);
            body.setTs(System.currentTimeMillis());
            body.setContent(new HashMap<String, Object>());
            DoodleManager.getInstance().sendMessage(JSON.toJSONString(body));
            RtsReporter.report(RtsEvent.like, courseid, 0);
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zan);

        // Particles start 30dp from the right edge and 24dp from the bottom of the screen.
        int px = ToastUtil.getScreenWidth() - ToastUtil.dp2px(30);
        int py = ToastUtil.getScreenHeight() - ToastUtil.dp2px(24);

        Random random = new Random();

        ArrayList<Integer> list = new ArrayList<>();

        float density = ToastUtil.getDisplayMetrics().scaledDensity;

        // Seven particle systems are emitted, each with its own random tint.
        for (int i = 0; i < 7; i++) {
            list.clear();

            // The three channel values fall in 155–254, 0–254 and 0–154, so each tint has at least
            // one bright channel.
            list.add(random.nextInt(100) + 155);
            list.add(random.nextInt(255));
            list.add(random.nextInt(155));

            // Random removals assign the three values to red, green and blue with full alpha. For
            // example, with [200, 80, 30], nextInt(3)=1 takes 80 as red, then nextInt(2)=0 takes
            // 200 as green, and 30 is left for blue, giving 0xFF50C81E.
            int color = 0xFF << 24 | list.remove(random.nextInt(3)) << 16 | list.remove(random.nextInt(2)) << 8 | list.remove(0);

            // Each system holds up to 5 particles living 1300 ms. Speeds are divided by
            // scaledDensity so motion looks alike across screens, and emit produces 1 to 5
            // particles per second for 1000 ms.
            new ParticleSystem(this, 5, BitmapUtil.tint(bitmap, color), 1300)
                    .a(new LikeAnimationListener(this, send))
                    .setSpeedModuloAndAngleRange(1.1f / density, 1.2f / density, 240, 300)
                    .setAcceleration(0.0007f, 90)
                    .emit(px, py, random.nextInt(5) + 1, 1000);
        }
    }

    /**
     * 分发老师笔迹
     */
    private void handleHandwriting(AgoraSignalBody signal) {
        // Handwriting needs the whole signal, not just its content map, so the entire body is
        // forwarded.
        SignalDispatcher.getInstance().dispatch(signal);
    }

    private void showTeacherError(HashMap<String, Object> signal) {
        // Reports the teacher's "detail" value, or "data error" when the content map is null.
        LogUtil.report("老师报错", signal != null ? signal.get("detail") + "" : "data error", this, null);
    }

    /**
     * Like, clear, undo, audio and board editing are switched together; showState is the caller.
     */
    private void setToolsEnabled(boolean enabled) {
        btn_like.setEnabled(enabled);
        btn_clear.setEnabled(enabled);
        btn_undo.setEnabled(enabled);
        cb_audio.setEnabled(enabled);
        dv.setEditable(enabled);
    }

    private void onHello(HashMap<String, Object> signal) {
        showState(RtsState.connected);
        // A differing courseware version is only logged; the class still continues.
        Object cwl = signal.get("coursewareLast");
        if (cwl != null) {
            Class<?> cl = cwl.getClass();
            // The check runs only when the value is a boxed Integer, so other number types skip
            // the comparison.
            if (cl.equals(int.class) || cl.equals(Integer.class)) {
                if (course.getCoursewareLast() != (int) cwl) {
                    LogUtil.log("课件版本号不一致！" + course.getCoursewareLast() + "-->" + cwl);
                }
            }
        }
    }

    private void showPage(int page) {
        hideLoading();
        // The label is one-based, so page 2 shows "第3页".
        tv_pic_index.setText("第" + (page + 1) + "页");
        dv.setCurrentPage(page);
        // The background is cleared before loading. A page outside mPics, or one with an empty
        // entry, therefore stays blank instead of keeping the previous image.
        dv.setBackgroundPath(null);
        g_2.a().c();
        if (page > -1 && page < mPics.size()) {
            String url = mPics.get(page);
            if (!TextUtils.isEmpty(url)) {
                // URLs starting with "http" are downloaded first; anything else is treated as a
                // local file path.
                if (url.startsWith("http")) {
                    downloadPic(url, page, 0);
                } else {
                    dv.setBackgroundPath(url);
                }
            }
        }
    }

    private void onStart(HashMap<String, Object> signal) {
        // An empty page list means the courseware did not load, so the student is told to leave
        // and re-enter instead of syncing.
        if (mPics.size() == 0) {
            mTipDialog.setConfirm("确认", new TipConfirmListener(this))
                    .show("课件与老师不一致，请退出教室，重新进入");
        } else {
            Object usedTime = signal.get("usedTime");
            if (usedTime != null) {
                // A missing or unparsable usedTime or totalTime leaves the previous value in
                // place.
                try {
                    mCurrentTime = Integer.valueOf(usedTime.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Object totalTime = signal.get("totalTime");
            if (totalTime != null) {
                try {
                    mTotalTime = Integer.valueOf(totalTime.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Object insertPage = signal.get("insertPage");
            if (insertPage instanceof JSONArray) {
                // mPics is rebuilt from the loaded courseware before inserts are applied, so only
                // this signal's insertions are present.
                mPics.clear();
                mPics.addAll((ArrayList<String>) mOriginalPics.clone());
                JSONArray array = (JSONArray) insertPage;
                // Inserts apply in array order, and each shifts later pages. Base [a, b] with page
                // 1 = x then page 0 = y becomes [y, a, x, b].
                for (int i = 0; i < array.size(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    int page = object.getIntValue("page");
                    String url = object.getString("url");
                    insertPic(page, url);
                    // Each inserted URL is passed on with the screen width and height, the app
                    // image options and an ImageLoadListener callback.
                    g_2.a().a(url, new com.d.a.b.a.f(ToastUtil.getScreenWidth(), ToastUtil.getScreenHeight()),
                            MyApplication.imageOptions, new ImageLoadListener(this));
                }
            }
            // The page is shown before sync starts, and the state stays sync until onSync reports
            // completion.
            onPaging(signal);
            dv.startSync();
            showState(RtsState.sync);
        }
    }

    private void onSync(HashMap<String, Object> signal) {
        // While dv.sync returns true the state stays sync; once it returns false, the class enters
        // learning and the tools hide after one second.
        if (dv.sync(signal)) {
            showState(RtsState.sync);
        } else {
            ToastUtil.getHandler().postDelayed(hideToolRunnable, 1000);
            showState(RtsState.learning);
        }
    }

    private void onPaging(HashMap<String, Object> signal) {
        showPage(parsePage(signal));
    }

    /**
     * A missing or non-numeric page falls back to 0. "3" gives 3, but "3.0" throws
     * NumberFormatException and also gives 0.
     */
    private int parsePage(HashMap<String, Object> signal) {
        Object page = signal.get("page");
        int pageNum = 0;
        if (page != null) {
            try {
                pageNum = Integer.valueOf(page.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return pageNum;
    }

    /**
     * 画笔初始化
     */
    private void initDoodle() {
        // The board is sized before init, so it starts at the 800:450 shape when the parent has
        // already been laid out.
        adjustDoodleSize();

        // The pen type must be registered before setPaintType selects the same RtsConfig.Path
        // value.
        DoodleRegistry.getInstance()
                .register(RtsConfig.Path.getValue(), DoodlePen.class);

        dv.init(course.getId(), DoodleMode.BOTH, 0xFFEBEBEB, this);

        dv.setPaintSize(ToastUtil.dp2px(2));
        dv.setPaintType(RtsConfig.Path.getValue());
        String choose = "#0DE707";
        dv.setChooseColor(choose);
        String self = "#0000FE";

        dv.setSelfColor(self);

        String name = course.getName();
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.app_name);
        }
        // The course must carry embedded student data; only an empty name has a fallback.
        String studentName = course.getEmbedded().getStudent().getName();
        if (TextUtils.isEmpty(studentName)) {
            studentName = "没有名字";
        }
        dv.setTitle(name, studentName + "同学专属讲义");
        dv.setOnTouchListener(new DoodleTouchListener(this));
    }

    /**
     * 在指定页插入图片
     *
     * @param signal
     */
    private void onInsertPage(HashMap<String, Object> signal) {
        // After addPage, the board's current page is used as the insert index so mPics stays
        // aligned with the board's pages.
        dv.addPage();
        insertPic(dv.getCurrentPage(), signal.get("url"));
        showPage(dv.getCurrentPage());
    }

    /**
     * 按 800:450 调整画板尺寸
     */
    final void adjustDoodleSize() {
        ViewGroup parent = (ViewGroup) dv.getParent();
        // Before the first layout the parent may report 0 width or height. In that case a global
        // layout listener is added and the method returns without resizing.
        final int w = parent.getWidth(), h = parent.getHeight();
        Logger.debug("width=" + w + " height=" + h);
        if (w == 0 || h == 0) {
            ViewTreeObserver vto = parent.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this, parent));
            return;
        }
        ViewGroup.LayoutParams params = dv.getLayoutParams();
        // Fits the largest 800:450 box inside the parent. For 1080x720, 1.35 < 1.6 gives 1080x607.
        // For 2000x900, 2.5 ≥ 2.0 gives 1600x900.
        if ((float) w / 800 < (float) h / 450) {
            params.width = w;
            params.height = (int) ((float) w * 450 / 800);
        } else {
            params.width = (int) (((float) h) * 800 / 450);
            params.height = h;
        }
        dv.setLayoutParams(params);
    }

    /**
     * 功能开关，老师机
     *
     * @param content
     */
    private void onSwitch(HashMap<String, Object> content) {
        // Each of "mic", "handwriting" and "cls" is optional. A present but unparsable value
        // counts as 0 and switches the feature off.
        Object adio = content.get("mic");
        if (adio != null) {
            int sw = 0;
            try {
                sw = Integer.valueOf(adio.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (sw == 0) {
                // Turning the microphone off also unchecks the audio box, so its listener sees the
                // change.
                cb_audio.setChecked(false);
                cb_audio.setEnabled(false);
            } else {
                cb_audio.setEnabled(true);
            }
        }

        Object hw = content.get("handwriting");
        if (hw != null) {
            int handwriting = 0;
            try {
                handwriting = Integer.valueOf(hw.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (handwriting == 0) {
                dv.setEditable(false);
            } else {
                dv.setEditable(true);
            }
        }

        Object cls = content.get("cls");
        if (cls != null) {
            int sw = 0;
            try {
                sw = Integer.valueOf(cls.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (sw == 0) {
                btn_clear.setEnabled(false);
            } else {
                btn_clear.setEnabled(true);
            }
        }
    }

    private void initOpe() {
        // The listener is attached before check, so selecting the paint button at start reaches
        // OpeCheckListener.
        rg_ope.setOnCheckedChangeListener(new OpeCheckListener(this));
        rg_ope.check(R.id.rb_paint);
    }

    /**
     * 老师发消息
     */
    private void onMessage(HashMap<String, Object> signal) {
        Object msg = signal.get("msg");
        if (msg != null) {
            ToastUtil.show(msg.toString());
        }
    }

    private void initAudio() {
        // The box is unchecked before the listener is attached, so this reset does not trigger it;
        // onConnected later checks it, and that does trigger the listener.
        cb_audio.setChecked(false);
        cb_audio.setOnCheckedChangeListener(new AudioCheckListener(this));
    }

    private void onCls(HashMap<String, Object> signal) {
        ArrayList<DoodleTool> list = new ArrayList<>();
        Object ctype = signal.get("ctype");
        // ctype 0, 1 and 2 each add one tool type. A missing, unparsable (-1) or other value
        // leaves the list empty, and clearTypes is still called with it.
        if (ctype != null) {
            int sw = -1;
            try {
                sw = Integer.valueOf(ctype.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            switch (sw) {
                case 0:
                    list.add(new DoodleTool().typeZero());
                    break;
                case 1:
                    list.add(new DoodleTool().typeOne());
                    break;
                case 2:
                    list.add(new DoodleTool().typeTwo());
                    break;
                default:
                    break;
            }
        }
        dv.clearTypes(list);
    }

    /**
     * 撤销
     */
    final void undo() {
        dv.undo();
    }

    /**
     * 同步老师机滚动
     */
    private void onScrolling(HashMap<String, Object> signal) {
        Object offset = signal.get("y");
        LogUtil.log("接受滚动量：" + offset);
        if (offset != null) {
            // A non-numeric y still scrolls the board, using -1 as the offset.
            float yOffset = -1;
            try {
                yOffset = Float.valueOf(offset.toString());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            dv.scrollContent(yOffset);
        }
    }

    /**
     * 清屏
     */
    private void clear() {
        dv.clearScreen();
    }

    /**
     * 一键下课
     */
    private void onEnd() {
        showState(RtsState.finish);
    }

    /**
     * Posted on entering learning, and removed when the class finishes or the teacher leaves.
     */
    private Runnable timeRunnable = new TimeRunnable(this);

    /**
     * 连接课堂服务器成功后
     */
    private void onConnected() {
        // Audio is switched on and a sync step is posted two seconds later. This activity then
        // registers as DoodleManager's server and download listener.
        showState(RtsState.wait);

        cb_audio.setChecked(true);
        ToastUtil.postDelayed(new DelayedSyncRunnable(this), 2000);

        DoodleManager.getInstance().setServerListener((ServerListener) this);
        DoodleManager.getInstance().setDownloadListener((DownloadListener) this);
    }

    @Override
    public void retryConnect() {
        // Callbacks can arrive after the screen has closed, so each one checks isGone before
        // touching the presenter or views.
        if (!isGone()) {
            mPresenter.joinClass(course.getId());
        }
    }

    @Override
    public void onConnectFail(int error) {
        if (!isGone()) {
            addLogItem("连接课堂服务器失败：" + error, new ConnectFailListener(this));
        }
    }


    @Override
    public void onDownloadProgress(int progress, int total) {
        // The product is computed as a long so large files do not overflow an int. For example,
        // 524288 of 2097152 bytes shows 25%, "512KB" and "/2.00M".
        pb_dow.setProgress((int) (progress * 100L / total));
        tv_current.setText(progress / 1024 + "KB");
        tv_total.setText(String.format("/%.2fM", total / 1048576F));
    }

    @Override
    public void onSignal(int delay, int upSignal, int dowSignal) {
        // Only the upstream quality drives the network warnings; delay and downstream values are
        // ignored.
        onNetworkQuality(upSignal);
    }

    /**
     * Static, so it is shared by every instance; true allows start to open the screen.
     */
    private static boolean isLastDestroy = true;

    @Override
    public void onInit(Bundle savedInstanceState) {
        isLastDestroy = false;
        // A null course means the intent carried no course, so super.finish closes the screen,
        // because this class's own finish only logs.
        course = (CoursesContent) getIntent().getSerializableExtra("CoursesContent");
        if (course == null) {
            LogUtil.log("course为空，可能这次是状态恢复");
            super.finish();
        } else {
            tv_title.setText(course.getTitle() + "");
            initDoodle();
            initAudio();
            initOpe();
            cb_right.setChecked(true);
            cb_right.setOnCheckedChangeListener(new ControlListener(this));
            logMessage("设备信息:\nandroid " + Build.VERSION.RELEASE + "," + Build.MANUFACTURER + ","
                    + Build.MODEL);
            logMessage("客户端版本：" + AppVersion.getVersionName());
            reportEvent(RtsEvent.enter);
            DoodleManager.getInstance().setCoursewareLast(course.getCoursewareLast());

            mPresenter = new RtsPresenter(this);
            // Only the courseware download starts here; the server connection follows in
            // onCoursewareLoaded or onDownloadError.
            mPresenter.downloadCourseware(course.getId());
            showState(RtsState.download);
            mTipDialog = new TipDialog(this);


            isInterrupt = true;
            isClose = false;

            // 获取系统的PowerManager服务
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                // The screen-bright wake lock is acquired with a 7,200,000 ms (two-hour) timeout
                // and released in onDestroy.
                mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "sample:tag");
            }
            if (mWakeLock != null) {
                // 获得唤醒锁
                mWakeLock.acquire(2 * 3600 * 1000L);
            }
            // Records the entry time. onDestroy then stores its negative when the screen ends
            // without exitRoom, or 0 after a normal exit.
            PrefsHelper.getInstance().putLong("rts_time", System.currentTimeMillis());
        }
    }

    @Override
    public void dispatchSignal(AgoraSignalBody signal) {
        // Each command goes to one handler, and commands not listed are ignored. Most handlers
        // take the content map, handwriting takes the whole body, and end takes nothing.
        switch (signal.getCmd()) {
            case hello:
                onHello(signal.getContent());
                break;
            case start:
                onStart(signal.getContent());
                break;
            case sync:
                onSync(signal.getContent());
                break;
            case paging:
                onPaging(signal.getContent());
                break;
            case scrolling:
                onScrolling(signal.getContent());
                break;
            case swi:
                onSwitch(signal.getContent());
                break;
            case insertPage:
                onInsertPage(signal.getContent());
                break;
            case end:
                onEnd();
                break;
            case report:
                showTeacherError(signal.getContent());
                break;
            case like:
                sendLike(false);
                break;
            case barrage:
                addBarrage(signal.getContent());
                break;
            case message:
                onMessage(signal.getContent());
                break;
            case cls:
                onCls(signal.getContent());
                break;
            case handwriting:
                handleHandwriting(signal);
                break;
        }
    }

    /**
     * 上报课堂事件
     *
     * @param event
     */
    public void reportEvent(RtsEvent event) {
        // Reports whole seconds, so 125400 becomes 125.
        RtsReporter.report(event, course.getId(), mCurrentTime / 1000);
    }

    @Override
    public void onCoursewareLoaded(ArrayList<String> pics) {
        if (!isGone()) {
            logMessage("课件下载成功");
            // The original list is kept so onStart can rebuild the page list from it later.
            mOriginalPics = pics;
            if (mOriginalPics != null && !mOriginalPics.isEmpty()) {
                mPics.addAll((ArrayList<String>) mOriginalPics.clone());
                tv_pic_index.setVisibility(View.VISIBLE);
                tv_pic_index.setText("第1页");
                dv.setBackgroundPath(mPics.get(0));
            } else {
                tv_pic_index.setVisibility(View.INVISIBLE);
            }
            // The server connection starts whether or not the list has pages.
            showState(RtsState.connecting);
            mPresenter.connectServer();
        }
    }

    @Override
    public void onServerConnected() {
        if (!isGone()) {
            // From here on, the back button asks for confirmation before leaving.
            isClose = true;
            logMessage("连接课堂服务器成功");
            onConnected();
        }
    }

    private long qTime = 0;
    private int mQuality = 0;

    @Override
    public void onNetworkQuality(int quality) {
        long l = System.currentTimeMillis();
        // 5 秒内只提示一次，网络变差时立即提示
        if (l - qTime < 5000 && mQuality >= quality) {
            return;
        }
        qTime = l;
        mQuality = quality;
        switch (quality) {
            case 3:
                ToastUtil.show("当前网络不太流畅，可能影响您的通话质量");
                break;
            case 4:
                ToastUtil.show("当前网络较差，建议更换网络后继续上课~");
                break;
            case 5:
            case 6:
                ToastUtil.show("当前网络堵塞，请重新连接网络~");
                break;
        }
    }

    @Override
    public void onConnectError(final int error) {
        if (!isGone()) {
            // Codes 1000 to 10999 open this app's system settings page and ask for the recording
            // permission. A retry row is logged for every code.
            if (error > 999 && error < 11000) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
                ToastUtil.show("打开录音权限失败，请打开录音权限，再进入教室");
            }
            addLogItem("连接示例课堂服务器失败：" + error, new ConnectErrorListener(this));
        }
    }

    @Override
    public void onDownloadError(int error) {
        if (!isGone()) {
            String msg;
            // A positive code means no courseware. The class goes on without it, with version -100
            // passed to DoodleManager; the download_no state is shown and at once replaced by
            // connecting.
            if (error > 0) {
                showState(RtsState.download_no);
                DoodleManager.getInstance().setCoursewareLast(-100);
                showState(RtsState.connecting);
                mPresenter.connectServer();
            } else {
                // -1 means low storage, 0 means no network and other negatives are general
                // failures. Each adds a retry row.
                switch (error) {
                    case -1:
                        msg = "手机存储空间不足";
                        showState(RtsState.download_sd);
                        break;
                    case 0:
                        msg = "网络未连接";
                        showState(RtsState.download_net);
                        break;
                    default:
                        msg = "课件下载失败：" + error;
                        showState(RtsState.download_fail);
                        break;
                }
                addLogItem(msg, new DownloadErrorListener(this));
            }
        }
    }

    public void exitRoom() {
        // Marks a chosen exit so onDestroy stores 0 for rts_time and does not treat the screen as
        // system-ended.
        isInterrupt = false;
        LogUtil.log("学生手动退出");
        reportEvent(RtsEvent.close);
        // super.finish is needed because this class's own finish only logs.
        super.finish();
    }

    @Override
    public void onTeacherLeave() {
        showState(RtsState.teacherLeave);
    }

    public void hideLoading() {
        ll_load.setVisibility(View.GONE);
        mTipDialog.dismiss();
    }

    // 只记录调用，不关闭页面
    @Override
    public void finish() {
        LogUtil.log("finish 被调用");
    }

    /**
     * 是否已经不存在
     *
     * @return
     */
    public boolean isGone() {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return isFinishing() || Build.VERSION.SDK_INT >= 17 && isDestroyed();
    }

    /**
     * System back does nothing here; the back button is the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        if (v == btn_back) {
            // Before the server connects, or after the class ends, leaving is immediate; otherwise
            // a confirmation dialog appears first.
            if (!isClose) {
                exitRoom();
            } else {
                mTipDialog.withCancel()
                        .setConfirm("确认", new ExitConfirmListener(this))
                        .show("确定要退出教室吗？");
            }
        } else if (v == btn_undo) {
            undo();
        } else if (btn_clear == v) {
            clear();
        } else if (btn_like == v) {
            long currentTimeMillis = SystemClock.elapsedRealtime();
            // Likes are limited to one per second, measured on the monotonic elapsedRealtime
            // clock.
            if (currentTimeMillis - likeTime > 1000) {
                likeTime = currentTimeMillis;
                sendLike(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        DownloadUtil.cancelAll();
        ActivityManager.MemoryInfo memoryInfo = BitmapUtil.getMemoryInfo();
        // totalMem exists only from API 16; older devices log -1.
        long totalMem = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? memoryInfo.totalMem : -1;
        // Without a prior exitRoom, the destroy is treated as system-ended: the negative time is
        // stored, a toast is shown and RecycleExitRunnable runs 1.5 s later.
        if (isInterrupt) {
            PrefsHelper.getInstance().putLong("rts_time", -1 * System.currentTimeMillis());
            ToastUtil.show("示例课堂已经被系统回收");
            ToastUtil.postDelayed(new RecycleExitRunnable(this), 1500);
        } else {
            PrefsHelper.getInstance().putLong("rts_time", 0L);
        }
        LogUtil.log("onDestroy------avail=" + memoryInfo.availMem + " total=" + totalMem + " low=" + memoryInfo.lowMemory);

        DoodleManager.getInstance().leave();
        DoodleManager.getInstance().release();
        // Leave is reported only when a course was loaded, because reportEvent reads the course
        // id.
        if (course != null) {
            reportEvent(RtsEvent.leave);
        }
        if (dv != null) {
            dv.release();
        }
        super.onDestroy();
        // Set last so that a new start is allowed only after all teardown above has run.
        isLastDestroy = true;
    }

    @Override
    public void onPause() {
        LogUtil.log("APP onPause");
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The board resumes after the activity is fully resumed.
        dv.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        LogUtil.log("onSaveInstanceState" + level);
        super.onSaveInstanceState(outState);
    }

    /**
     * Last memory trim level seen, starting at -1; onSaveInstanceState logs it.
     */
    private int level = -1;

    @Override
    public void onTrimMemory(int level) {
        // A warning appears only when the level rises to RUNNING_LOW or RUNNING_CRITICAL. Repeated
        // LOW, or dropping from CRITICAL to LOW, stays silent.
        if (level == TRIM_MEMORY_RUNNING_LOW) {
            if (this.level < level) {
                ToastUtil.show("警告！APP存在被系统关闭的风险！");
            }
        } else if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            if (this.level < level) {
                ToastUtil.show("警告！系统内存极低！");
            }
        }
        this.level = level;
        LogUtil.log("onTrimMemory level=" + level);
        super.onTrimMemory(level);
    }
}
