/*
 * Main tabbed screen: a ViewPager of fragments driven by radio buttons, a broadcast receiver, and
 * a floating bubble overlay. Learning requests arrive through handleMessage: code 3 checks the
 * connection and may show a non-wifi prompt whose "继续" button calls back into onClick, and both
 * paths reach loadTopic. loadTopic sets mTopicEntity, which loadSuggestion and createSegment read,
 * so it must run before them. Code 4 fetches task segments through one of two handlers, chosen by
 * the learning status. The receiver registered in setup is unregistered in onDestroy, and
 * activePage is saved and restored through the instance-state bundle.
 */
package com.alvavan.xueba.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.base.Util;
import com.alvavan.xueba.bean.ActivePage;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.LRSegmentEntity;
import com.alvavan.xueba.bean.SuggestionEntity;
import com.alvavan.xueba.bean.TopicEntity;
import com.alvavan.xueba.bean.task.LRTaskSegmentEntity;
import com.alvavan.xueba.bean.task.TaskEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.PhoneBindDialog;
import com.alvavan.xueba.dialog.TipDialog;
import com.alvavan.xueba.fragment.TaskFragment;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ImageConfigs;
import com.alvavan.xueba.util.ToastUtil;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;

@TypeRange(R.layout.activity_home)
public class HomeActivity extends BaseActivity {

    @FieldMarker
    RadioButton rb_task, rb_points_shop, rb_more;
    TextView tv_task_tag;

    TaskEntity mTaskEntity;
    TopicEntity mTopicEntity;

    LoadingDialog mDialog;
    ViewPager vp;

    AnimatorSet animatorSet;

    ArrayList<LRSegmentEntity> mSegments;
    /**
     * 两次按返回键退出程序的间隔（毫秒）
     */
    private final long timeout = 5000;
    private long exitTime = 0;

    ArrayList<BaseFragment> fragments = new ArrayList<BaseFragment>();
    private PhoneBindDialog mPhoneDialog;
    private TipDialog mTipDialog;
    private TopicEntity mTipTopic;
    boolean isShowActivePage = false;
    public static ActivePage activePage;

    private BroadcastReceiver receiver = new HomeActionReceiver(this);

    /**
     * 记录所选 topic 并请求其学习历史
     * 
     * @param topic
     */
    private void loadTopic(final TopicEntity topic) {
        mTopicEntity = topic;
        int unitId = mTopicEntity.getUnitid();
        // A unit id of 0 falls back to the stored "UNITID" value, which is written back into the
        // topic so later calls build the same URL. The topic is then recorded under a per-unit
        // key; for example, unit 12 and topic 345 store "UNITID_12" = 345.
        if (unitId == 0) {
            unitId = PrefsHelper.getInstance().getInt("UNITID", 0);
            mTopicEntity.setUnitid(unitId);
        }
        int topicId = topic.getId();
        PrefsHelper.getInstance().putInt("UNITID_" + unitId, topicId);
        // The null argument is cast to RequestParams so that the compiler picks that overload of
        // request.
        RequestHandle response = HttpClientPool.getInstance().request(ApiUrls.topicUrl(unitId, topicId),
                (RequestParams) null, mHistoryHandler);
        mDialog.bindRequest(response);
        mDialog.show("获取学习历史中...");
    }

    /**
     * 请求当前 topic 的学习建议
     */
    void loadSuggestion() {
        // This reads mTopicEntity, so a topic must already have been set by loadTopic; the topic
        // id is widened to long for suggestionUrl.
        RequestHandle response = HttpClientPool.getInstance().request(
                ApiUrls.suggestionUrl(mTopicEntity.getUnitid(), (long) mTopicEntity.getId()), (RequestParams) null,
                mSuggestionEntityHandler);
        mDialog.bindRequest(response);
        mDialog.show("正在获取下一题...");
    }

    /**
     * @Description:获取学习历史
     * 
     */
    private ResponseHandler<ArrayList<LRSegmentEntity>> mHistoryHandler = new HomeHistoryHandler(this);

    ResponseHandler<SuggestionEntity> mSuggestionEntityHandler = new HomeSuggestionHandler(this);

    /**
     * @Description:创建学习record
     * 
     */
    public final void createSegment(int type) {

        // The segment type is the only value sent, posted to the same topic URL that loadTopic
        // uses, and the reply goes to mCreatSegmentHandler.
        HashMap<String, Integer> map = new HashMap<String, Integer>();
        map.put("segmentType", type);

        RequestHandle response = HttpClientPool.getInstance().request(
                ApiUrls.topicUrl(mTopicEntity.getUnitid(), mTopicEntity.getId()), map, mCreatSegmentHandler);
        mDialog.bindRequest(response);
        mDialog.show("取题中...");
    }

    /**
     * @Description:创建学习record回调
     * 
     */
    private ResponseHandler<LRSegmentEntity> mCreatSegmentHandler = new HomeCreateSegmentHandler(this);

    private ResponseHandler<ArrayList<LRTaskSegmentEntity>> mTaskSegmentHandlers = new HomeTaskSegmentsHandler(this);

    private ResponseHandler<LRTaskSegmentEntity> mTaskSegmentHandler = new HomeTaskSegmentHandler(this);

    @Override
    public final void setup(Bundle savedInstanceState) {

        mHistoryHandler.bind(this);
        mSuggestionEntityHandler.bind(this);
        mCreatSegmentHandler.bind(this);
        mTaskSegmentHandler.bind(this);

        rb_task.setChecked(true);
        tv_task_tag.setVisibility(View.INVISIBLE);
        FragmentManager manager = getSupportFragmentManager();
        vp.setAdapter(new HomePagerAdapter(this, manager));
        // ViewPager keeps up to five pages on each side of the current one alive, so switching
        // tabs does not recreate their fragments.
        vp.setOffscreenPageLimit(5);
        vp.setOnPageChangeListener(new HomePageChangeListener(this));
        rb_task.setOnTouchListener(new HomeTaskTouchListener(this));
        mDialog = new LoadingDialog(this);
        mDialog.setCancelable(false);

        BaseApplication.reportAppKey();
        BaseApplication.getInstance().initPushIfLoggedIn();

        // These four actions are handled by HomeActionReceiver. The registration must stay paired
        // with the unregisterReceiver call in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.2shop");
        filter.addAction("action.sign");
        filter.addAction("action.2task");
        filter.addAction("action.2home");

        registerReceiver(receiver, filter);

        Intent intent = getIntent();
        // The "item" extra picks the starting page and defaults to page 0.
        int item = intent.getIntExtra("item", 0);
        vp.setCurrentItem(item);

        // On a fresh start, a user without a mobile number gets a non-cancelable phone binding
        // dialog. isShowActivePage is set only when the screen opens on page 0 and a number is
        // already present. On recreation, activePage is read back from the bundle written in
        // onSaveInstanceState and passed to the first fragment.
        if (savedInstanceState == null) {
            boolean flag = true;
            if (TextUtils.isEmpty(BaseApplication.currentUser.getMobilenumber())) {
                flag = false;
                if (mPhoneDialog == null) {
                    mPhoneDialog = new PhoneBindDialog(this, mDialog);
                    mPhoneDialog.setCancelable(false);
                }
                mPhoneDialog.show();
            }
            if (item == 0 && flag) {
                isShowActivePage = true;
            }

            ImageConfigs.getInstance().setCallback(new HomeImageConfigsCallback(this));
        } else {
            activePage = (ActivePage) savedInstanceState.getSerializable("ActivePage");
            ((TaskFragment) fragments.get(0)).setActivePage(activePage);
        }

        com.umeng.update.c.a();
        com.umeng.update.c.a(this);

        //显示气泡框
        final ViewGroup v = (ViewGroup) getWindow().getDecorView();

        int width = getWindowManager().getDefaultDisplay().getWidth();//手机屏幕的宽度
        int height = getWindowManager().getDefaultDisplay().getHeight();//手机屏幕的高度
        //----状态栏高度-----
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = BaseApplication.getInstance().getResources().getDimensionPixelSize(resourceId);
        }

        // The bubble is inflated against the decor view without attaching, so it gets layout
        // params from that parent, and is then added on top of the window explicitly.
        final View bubblesView = LayoutInflater.from(HomeActivity.this).inflate(R.layout.layout_bubbleview, v, false);
        v.addView(bubblesView);

        final ImageView bubblesIcon = (ImageView) bubblesView.findViewById(R.id.iv_bubblesIcon);
        // This cast requires the icon's parent in layout_bubbleview to be a LinearLayout. The icon
        // sits at the right with a 20dp bottom margin.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bubblesIcon.getLayoutParams();
        params.bottomMargin = ToastUtil.dp2px(20.0F);
        params.gravity = Gravity.RIGHT;

        // Gender 0 shows the boy image; any other value, or no current user, shows the girl image.
        if (BaseApplication.currentUser != null && BaseApplication.currentUser.getGender() == 0) {
            bubblesIcon.setImageResource(R.drawable.bubblesboy);
        } else {
            bubblesIcon.setImageResource(R.drawable.bubblesgirl);
        }

        animatorSet = new AnimatorSet();

        // Both animators run together for 800 ms with deceleration: the icon grows vertically from
        // 0.8 to 1.0 while rising 40 pixels.
        ObjectAnimator b1 = ObjectAnimator.ofFloat(bubblesIcon, "scaleY", new float[] { 0.8F, 1.0F }).setDuration(800L);
        ObjectAnimator b2 = ObjectAnimator.ofFloat(bubblesIcon, "translationY", new float[] { 0.0F, -40.0F }).setDuration(800L);
        b1.setInterpolator(new DecelerateInterpolator());
        b2.setInterpolator(new DecelerateInterpolator());
        // two unnamed no-argument calls on each animator; the harmless candidates
        b1.removeAllListeners();
        b2.removeAllListeners();
        b1.removeAllUpdateListeners();
        b2.removeAllUpdateListeners();

        animatorSet.playTogether(b1, b2);
        animatorSet.start();

        bubblesIcon.setOnTouchListener(new HomeBubbleTouchListener(this, statusBarHeight, width, height));

    }

    @Override
    public final void handleMessage(Object object, int what) {
        super.handleMessage(object, what);
        switch (what) {
            // A String payload is shown as a message in the loading dialog, and an exception from
            // that is ignored. Any other payload, including null, dismisses the dialog.
            case 0:
                if (object != null) {
                    if (object instanceof String) {
                        try {
                            mDialog.showMessage((String) object);
                        } catch (Exception e) {
                        }
                        break;
                    }
                }
                mDialog.dismiss();
                break;
            case 1:
                // The pair carries the dialog text as its key and the request handle as its value.
                KeyValuePairs pairs = (KeyValuePairs) object;
                mDialog.bindRequest((RequestHandle) pairs.getV());
                mDialog.show((String) pairs.getK());
                break;
            case 2:
                vp.setCurrentItem(3, true);
                break;
            case 3:
                final TopicEntity entity = (TopicEntity) object;
                switch (Util.getConnectedType(this)) {
                    case -1:
                        ToastUtil.showToast("网络连接失败，请检查您的网络设置");
                        break;
                    case 0:
                        // The tip dialog is rebuilt only when none exists or the topic has
                        // changed. Only the second button ("继续") gets a listener (this activity)
                        // and a tag (the topic), which onClick reads.
                        if (mTipDialog == null || mTipTopic != entity) {
                            mTipTopic = entity;
                            String title = getString(R.string.notwifi_title);
                            String msg = getString(R.string.notwifi_tip);
                            String[] btnValues = {"取消","继续"};
                            View.OnClickListener[] listeners = new View.OnClickListener[2];
                            listeners[1] = this;
                            Object[] tags = new Object[2];
                            tags[1] = entity;
                            mTipDialog = new TipDialog(this, title, msg, btnValues, listeners, tags);
                            mTipDialog.setCancelable(true);
                        }
                        mTipDialog.show();
                        break;
                    default:
                        loadTopic(entity);
                        break;
                }
                break;
            case 4:
                mDialog.show("加载数据中...");
                mTaskEntity = (TaskEntity) object;
                int id = mTaskEntity.getLearning().getId();
                RequestHandle response;
                // Status 0 sends a null HttpEntity to the single-segment handler; any other status
                // sends null RequestParams to the list handler. The casts choose different
                // overloads of request.
                if (mTaskEntity.getLearning().getStatus() == 0) {
                    response = HttpClientPool.getInstance().request(ApiUrls.taskSegmentUrl(id), (HttpEntity) null,
                            mTaskSegmentHandler);
                } else {
                    response = HttpClientPool.getInstance().request(ApiUrls.taskSegmentUrl(id), (RequestParams) null,
                            mTaskSegmentHandlers);
                }
                mDialog.bindRequest(response);
                break;
            case 6:
                tv_task_tag.setVisibility(View.VISIBLE);
                break;
            case 7:
                tv_task_tag.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled here: result 100 goes to page 0, result 1 goes to page 1,
        // and everything else is passed to the superclass.
        if (requestCode == 1 && resultCode == 100) {
            vp.setCurrentItem(0, false);
        } else if (requestCode == 1 && resultCode == 1) {
            vp.setCurrentItem(1, false);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home:
                vp.setCurrentItem(0, false);
                break;
            case R.id.rb_my:
                vp.setCurrentItem(1, false);
                break;
            case R.id.rb_points_shop:
                vp.setCurrentItem(3, false);
                tv_task_tag.setVisibility(View.INVISIBLE);
                break;
            default:
                // 非 wifi 提示框中点击“继续”
                Object tag = v.getTag();
                if (tag instanceof TopicEntity) {
                    if (mTipDialog != null)
                        mTipDialog.dismiss();
                    loadTopic((TopicEntity) tag);
                }
                break;

        }

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitTime starts at 0, so the first back press always shows the toast. A second press
            // within 5000 ms closes the screen. For example, presses at t and t+3000 exit, while a
            // press at t+6000 shows the toast again and restarts the window.
            if (System.currentTimeMillis() - exitTime > timeout) {
                ToastUtil.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // activePage is static; saving it here lets setup restore it when the activity is
        // recreated.
        outState.putSerializable("ActivePage", activePage);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        RequestParams params = new RequestParams();
        try {
            // If the package lookup fails, the version is left out and the request still goes out
            // with the stored address, which defaults to "未知". This startup report is sent on
            // every onStart, each time with a new handler.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                params.put("version", pi.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        params.put("addr", PrefsHelper.getInstance().getString("addr", "未知"));
        HttpClientPool.getInstance().request(ApiUrls.startup, params, new HomeStartupHandler(this));
        super.onStart();
    }

}
