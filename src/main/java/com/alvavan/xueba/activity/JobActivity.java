/*
 * Shows the user's job groups taken from the "JobGroupList" intent extra, or a no-jobs message
 * when there are none, and routes every click through one handler. Each click first disables the
 * clicked view and hands JobViewEnabler for it to ToastUtil.runDelayed with 2000 ms. A view tagged
 * with a negative Integer deletes a job: the removal request goes to HttpClientPool with
 * JobRemoveCallback while the row slides, fades and has its height animated through
 * JobItemHeightUpdater and JobItemRemover. Positive tags and the exchange button leave the page by
 * starting an activity or sending a broadcast and then finishing.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.JobGroupAdapter;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.bean.task.Job;
import com.alvavan.xueba.bean.task.JobGroup;
import com.alvavan.xueba.bean.task.JobGroupList;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.activity.user.PerfectActivity;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * 我的任务页面
 */
@TypeRange(R.layout.act_joblist)
public class JobActivity extends BaseActivity {
    @FieldMarker
    private Button btn_exchange, btn_close;
    private TextView tv_title, tv_no_jobs;
    @FieldMarker
    private Button btn_back;
    private ListView lv;
    /**
     * Created only when there is at least one group, so it stays null on the empty screen; the
     * delete path reads its jobs from it.
     */
    JobGroupAdapter mAdapter;
    ArrayList<JobGroup> mJobGroups;
    TextView tv_points;
    LinearLayout ll,ll_first;
    ImageView iv_animation;

    @Override
    public final void initData(Bundle savedInstanceState) {
        btn_back.setVisibility(View.VISIBLE);
        tv_title.setText("我的任务");
        JobGroupList jl = (JobGroupList) getIntent().getSerializableExtra(
                "JobGroupList");
        mJobGroups = jl.getJobgroups();
        // A null list and an empty list are treated alike: the ListView is hidden and tv_no_jobs
        // is shown in its place.
        if (mJobGroups == null || mJobGroups.size() <= 0) {
            lv.setVisibility(View.GONE);
            tv_no_jobs.setVisibility(View.VISIBLE);
        } else {
            lv.setVisibility(View.VISIBLE);
            tv_no_jobs.setVisibility(View.GONE);
            mAdapter = new JobGroupAdapter(this, mJobGroups);
            lv.setAdapter(mAdapter);
        }
    }

    @Override
    public void onBackPressed() {
        // While the ll panel is visible, Back only hides it and the activity stays open; btn_back
        // and btn_close reach this same check.
        if (ll.getVisibility() == View.VISIBLE) {
            ll.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(final View v) {
        // Disabling before the switch means further taps on the same view are ignored until the
        // delayed task runs, whichever branch handles the click.
        v.setEnabled(false);
        ToastUtil.runDelayed(new JobViewEnabler(this, v), 2000);
        switch (v.getId()) {
            case R.id.btn_exchange:
                sendBroadcast(new Intent("action.2shop"));
                finish();
                break;
            case R.id.btn_back:
            case R.id.btn_close:
                onBackPressed();
                break;
            // Clicks on ll are consumed without any action, though the view is still disabled
            // above.
            case R.id.ll:
                break;
            default:
                if (v.getTag() instanceof Integer) {
                    final int position = (Integer) v.getTag();
                    // 负数标签表示删除任务项：tag = -(位置 + 1)
                    if (position < 0) {
                        // Encoding a delete as -(position + 1) keeps position 0 negative too; for
                        // tag -3, 3 - 1 gives adapter position 2.
                        int pos = position * -1 - 1;
                        Job job = (Job) mAdapter.getItem(pos);
                        HttpClientPool.getInstance().execute(ApiUrls.jobUrl(job.getId()), null,
                                new JobRemoveCallback(this, this));

                        // getChildAt counts only the rows currently on screen, so the adapter
                        // position is shifted by the first visible one; with pos 2 and first
                        // visible position 1 the row is child 1.
                        View itemView = lv.getChildAt(pos - lv.getFirstVisiblePosition());
                        final ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                        final int originalHeight = itemView.getHeight();

                        // 先滑出并淡出，再收起条目高度
                        AnimatorSet set = new AnimatorSet();
                        set.playTogether(ObjectAnimator.ofFloat(itemView, "translationX", new float[]{0f, -300f}).setDuration(300L),
                                ObjectAnimator.ofFloat(itemView, "alpha", new float[]{1f, 0f}).setDuration(200L));
                        set.start();

                        // The height runs from the measured height down to 1 over 200 ms; each
                        // frame goes to JobItemHeightUpdater with the layout params, original
                        // height and position, and JobItemRemover is the animator's listener.
                        ValueAnimator animator = ValueAnimator.ofInt(new int[]{originalHeight, 1}).setDuration(200L);
                        animator.addUpdateListener(new JobItemHeightUpdater(this, itemView, lp, originalHeight, pos));
                        animator.addListener(new JobItemRemover(this, lp, itemView));
                        animator.setupStartValues(); // an unnamed no-argument call; the harmless candidate
                        animator.start();
                        // Returning here skips the navigation switch below, whose default case
                        // would otherwise finish the activity for this negative tag.
                        return;
                    }
                    // Tags 1 to 3 choose where to go next; any other non-negative tag, including
                    // 0, just finishes.
                    switch (position) {
                        case 1: // 个人资料
                            startActivity(new Intent(JobActivity.this, PerfectActivity.class));
                            finish();
                            break;
                        case 2: // 我的任务
                            sendBroadcast(new Intent("action.2task"));
                            finish();
                            break;
                        case 3:
                            sendBroadcast(new Intent("action.2home"));
                            finish();
                            break;
                        default:
                            finish();
                            break;
                    }
                }
                break;
        }
    }


}
