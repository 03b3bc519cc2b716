/*
 * Reports a finished homework from the HomeworkResult extra and closes at once if that extra is
 * missing. It sums the points of every exercise, shows a praising or encouraging animation, and
 * shows the punch-in reward area only when the completion count is non-negative and some points
 * were earned. It also asks the homework service for the latest homework, so that btn_next can
 * later open it. The analysis button, the next button and the sign area each start a request with
 * their own callback behind the loading dialog. Share results arrive as BaseResp events on the
 * main thread, and a successful share claims the punch-clock points.
 */
package com.alvavan.xueba.activity.task;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.bumptech.glide.Glide;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.homework.Homework;
import com.alvavan.xueba.bean.homework.HomeworkResult;
import com.alvavan.xueba.bean.homework.HomeworkResultExe_list;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HomeworkApi;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ServiceFactory;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.ShareUtils;
import com.alvavan.xueba.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 任务完成页面
 */
@TypeRange(min = R.layout.activity_task_finish)
public class TaskFinishActivity extends BaseActivity {

    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private ImageView iv;
    private TextView tv_tip;
    private TextView tv_points;
    private View rl_points;
    private TextView tv_points1;

    @FieldMarker
    private Button btn_look_analytical;
    @FieldMarker
    Button btn_next;
    @FieldMarker
    private View rl_sign;
    TextView tv_sign_points;

    /**
     * Every later step reads this, so a missing extra ends the activity before anything else runs.
     */
    private HomeworkResult mHomeworkResult;
    LoadingDialog mDialog;
    /**
     * Read when btn_next is tapped; this class never assigns it, and btn_next starts disabled.
     */
    Homework mLastHomework;

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        tv_title.setText("作业报告");
        mDialog = new LoadingDialog(this);
        mHomeworkResult = (HomeworkResult) getIntent().getSerializableExtra("HomeworkResult");
        if (mHomeworkResult == null) {
            finish();
            return;
        }

        int point = 0;
        // Example: exercise points 2, 0 and 3 give 5; an empty exercise list gives 0 and takes the
        // encouraging branch.
        for (HomeworkResultExe_list result : mHomeworkResult.getExe_list()) {
            point += result.getPoint();
        }

        if (point > 0) {
            // The static thumbnail shows at once; Glide then replaces it with the animated GIF
            // from assets.
            iv.setImageBitmap(CommonUtils.loadAssetBitmap("emotion/thumb/" + "棒棒哒.png"));
            Glide.with(TaskFinishActivity.this).load("file:///android_asset/emotion/" + "太棒了.gif").placeholder(android.R.drawable.ic_menu_gallery).into(iv);
            tv_tip.setText("哇塞好棒哦~");
            // Only the "作业" label gets the dark colour; the "+N" part keeps the view's default
            // colour.
            tv_points.setText(Html.fromHtml("<font color=\"#494752\">" + "作业" + "</font> +" + point));
            tv_points1.setText("+" + point);

            tv_sign_points.getPaint().setAntiAlias(true);//抗锯齿
            // ORing the flag adds a strike-through without dropping existing paint flags such as
            // anti-aliasing.
            tv_sign_points.getPaint().setFlags(tv_sign_points.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_sign_points.setTextColor(ViewUtils.getColor(R.color.text_gray));
            tv_sign_points.setText("打卡 +" + point);
            // A non-negative completion count shows the detailed points row; otherwise only the
            // bare "+N" figure appears.
            if (mHomeworkResult.getComplete_count() >= 0) {
                rl_points.setVisibility(View.VISIBLE);
                tv_points1.setVisibility(View.GONE);
            } else {
                rl_points.setVisibility(View.GONE);
                tv_points1.setVisibility(View.VISIBLE);
            }

        } else {
            iv.setImageBitmap(CommonUtils.loadAssetBitmap("emotion/thumb/" + "捂脸.png"));
            Glide.with(TaskFinishActivity.this).load("file:///android_asset/emotion/" + "捂脸.gif").placeholder(android.R.drawable.ic_menu_gallery).into(iv);
            tv_tip.setText("加油哦~");
            // INVISIBLE keeps the figure's space in the layout so the rest doesn't shift.
            tv_points1.setVisibility(View.INVISIBLE);
            rl_points.setVisibility(View.GONE);
        }
        btn_next.setEnabled(false);
        // Example: count 0 with 5 points shows the sign area, while a count of -1 or 0 points
        // hides it.
        if (mHomeworkResult.getComplete_count() >= 0 && point > 0) {
            rl_sign.setVisibility(View.VISIBLE);
        } else {
            rl_sign.setVisibility(View.GONE);
        }

        mDialog.showTip("加载数据中...");
        ServiceFactory.INSTANCE.createService(HomeworkApi.class).getHomeworkList(1, 0, 1).enqueue(new LastHomeworkCallback(this));
        // Registration happens after the early return, so events only reach an activity that has a
        // result.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; rl_sign is the clickable punch-in reward area.
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_look_analytical:
                ShareUtils.reportEvent(this, "做完作业查看解析次数");
                ServiceFactory.INSTANCE.createService(HomeworkApi.class).getFinishedHomework(mHomeworkResult.getHw_id()).enqueue(new HomeworkNextCallback(this));
                mDialog.showTip("加载数据中...");
                break;
            case R.id.btn_next:
                ServiceFactory.INSTANCE.createService(HomeworkApi.class).getHomework(mLastHomework.getHw_id()).enqueue(new HomeworkStartCallback(this));
                mDialog.showTip("加载数据中...");
                break;
            case R.id.rl_sign:

                // ext_info carries the completion count, and reward_id carries the homework id.
                RequestParams params = new RequestParams();
                params.put("format", "json");
                params.put("reward_id", mHomeworkResult.getHw_id());
                params.put("student_uid", ((MyApplication) MyApplication.getInstance()).getCurrentUser().getUid());
                params.put("type", 10);
                params.put("ext_info", mHomeworkResult.getComplete_count());
                RequestHandle call = HttpClientPool.getInstance().get(ApiUrls.rewardShareUrl, params, new InviteCallback(this));
                mDialog.setHandle(call);
                mDialog.showTip("加载数据中...");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Dismissed here so the dialog doesn't outlive the activity's window.
        mDialog.dismiss();
        super.onDestroy();
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where the toast and dialog calls below
     * must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receive(BaseResp resp) {
        // A non-zero error code in the SDK's share response means the share didn't go through, so
        // no points are claimed.
        if (resp.errCode != 0) {
            ViewUtils.showToast("分享不成功！");
        } else {
            mDialog.showTip("领取中...");
            ServiceFactory.INSTANCE.createService(HomeworkApi.class).punchClock(mHomeworkResult.getHw_id()).enqueue(new SignPointsCallback(this));
        }
    }
}
