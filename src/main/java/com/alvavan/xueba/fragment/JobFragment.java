/*
 * Shows the user's job groups in a list and lets them claim job rewards. Each time the fragment
 * becomes visible it requests the job list; onStart replays the last hidden state, so a visible
 * fragment fetches again on every start. refreshList drops empty groups with id 1, reports how
 * many jobs have a non-zero status, and rebuilds the adapter while keeping the scroll position.
 * Clicks either close the guide panel, claim a reward (an HTTP request plus a removal animation)
 * or navigate. Every click disables the clicked view for one second.
 */
package com.alvavan.xueba.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.adapter.JobGroupAdapter;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.task.Job;
import com.alvavan.xueba.bean.task.JobGroup;
import com.alvavan.xueba.bean.task.JobGroupList;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.SignUtil;
import com.alvavan.xueba.util.NavigationUtil;
import com.alvavan.xueba.util.ToastUtil;
import com.loopj.android.http.RequestParams;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

@TypeRange(R.layout.fragment_job)
public class JobFragment extends BaseFragment {

  ListView lv;

  LinearLayout ll_load;

  TextView tv_no_jobs;

  TextView btn_exchange;

  TextView btn_close;

  TextView tv_points_tip;

  TextView tv_close;

  JobGroupAdapter mAdapter;

  View rl_job_guide;

  private boolean mHidden;

  ArrayList<JobGroup> mJobGroups;

  ResponseHandler<JobGroupList> mJobGroupListHandler = new JobGroupListHandler(this);

  /**
   * Converts the adapter position into a child index among the visible rows, e.g. position 7 with
   * first visible 5 gives child 2. A row scrolled off screen has no child view, so the method
   * shows an error toast and returns.
   */
  private void animateRemoveItem(int position) {
    final View v = lv.getChildAt(position - lv.getFirstVisiblePosition());
    if (v == null) {
      ToastUtil.show("系统异常，请重试！");
      return;
    }
    final ViewGroup.LayoutParams lp = v.getLayoutParams();
    final int itemHeight = v.getHeight();

    AnimatorSet animatorSet = new AnimatorSet();

    // The row slides 300px to the left over 300ms while fading out over 200ms.
    ObjectAnimator translation = ObjectAnimator.ofFloat(v, "translationX", 0, -300).setDuration(300);
    ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f).setDuration(200);

    animatorSet.playTogether(translation, alpha);
    animatorSet.start();

    // collapse the row height down to 1px after the slide-out
    ValueAnimator animator2 = ValueAnimator.ofInt(itemHeight, 1).setDuration(200);
    animator2.addUpdateListener(new ItemCollapseListener(this, lp, v));
    // The 300ms delay matches the slide duration, so the height collapse begins only after the row
    // has left.
    animator2.setStartDelay(300);
    animator2.start();
  }

  /**
   * Only groups with id 1 and a null or empty job list are removed; empty groups with other ids
   * stay. The i-- re-checks the element that shifts into slot i, so two adjacent empty groups are
   * both removed.
   */
  private void removeEmptyGroups() {
    for (int i = 0; i < mJobGroups.size(); i++) {
      JobGroup tem = mJobGroups.get(i);
      ArrayList<Job> jobs = tem.getJobs();
      if ((jobs == null || jobs.size() == 0) && tem.getId() == 1) {
        mJobGroups.remove(i);
        i--;
      }
    }
  }

  /**
   * Needs mJobGroups to be set already. Empty groups are dropped before counting. The first
   * visible position is read before setAdapter resets the scroll, and is restored later through a
   * posted runnable.
   */
  final void refreshList() {
    removeEmptyGroups();
    reportCompletedCount();

    int pos = lv.getFirstVisiblePosition();
    mAdapter = new JobGroupAdapter(activity.getApplicationContext(), this, mJobGroups);
    lv.setAdapter(mAdapter);

    ToastUtil.post(new RestoreListPositionRunnable(this, pos));
  }

  @Override
  public void initView(Bundle bundle) {
    lv.setVisibility(View.GONE);
    tv_no_jobs.setVisibility(View.GONE);
    ll_load.setVisibility(View.VISIBLE);
  }

  /**
   * Counts jobs with a non-zero status across all groups and sends the total to the activity with
   * event code 12.
   */
  public void reportCompletedCount() {
    int count = 0;
    int groupsCount = mJobGroups.size();
    for (int i = 0; i < groupsCount; i++) {
      JobGroup jobGroup = mJobGroups.get(i);
      ArrayList<Job> jobs = jobGroup.getJobs();
      int size = jobs.size();
      for (int j = 0; j < size; j++) {
        Job job = jobs.get(j);
        if (job.getStatus() != 0) {
          count += 1;
        }
      }
    }
    activity.handleEvent(count, 12);
  }

  @Override
  public void onClick(View v) {
    // Debounce: the view stays unclickable until the runnable re-enables it 1000ms later.
    v.setClickable(false);
    ToastUtil.postDelayed(new RestoreClickableRunnable(this, v), 1000);
    if (v == btn_close) {
      rl_job_guide.setVisibility(View.GONE);
      activity.handleEvent(null, 5);
    } else if (v == btn_exchange) {
      rl_job_guide.setVisibility(View.GONE);
      activity.handleEvent(null, 14);
    } else if (v == tv_close) {
      rl_job_guide.setVisibility(View.GONE);
    } else if (v.getTag() instanceof Integer) {
      int id = (Integer) v.getTag();
      if (id < 0) {
        // a negative tag marks a reward button and encodes -(position + 1)
        id = id * -1;

        // Example: tag -3 becomes id 3, which gives adapter position 2.
        int position = id - 1;
        Object obj = mAdapter.getItem(position);
        if (obj != null && obj instanceof Job) {
          final Job job = (Job) obj;
          // The job id goes into the URL, together with a signature computed from the activity and
          // that id.
          HttpClientPool.getInstance().request(ApiUrls.receiveJob(job.getId()) + "?signature=" + SignUtil.sign(activity, job.getId()), (RequestParams) null, new ReceiveJobHandler(this, job, position));

          // The row is animated away at once, without waiting for the response.
          animateRemoveItem(position);
        } else {
          ToastUtil.show("领取失败！");
        }
      } else {
        // A non-negative tag is passed straight to NavigationUtil as the destination id.
        NavigationUtil.navigate(activity, id);
      }
    }
  }

  @Override
  public void onDestroy() {
    lv = null;
    super.onDestroy();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Stored so that onStart can replay the current visibility.
    mHidden = hidden;
    if (!hidden) {
      // The loading panel only appears when there is no data yet; an existing list stays on screen
      // while it refreshes.
      if (mJobGroups == null || mJobGroups.size() == 0) {
        ll_load.setVisibility(View.VISIBLE);
      }
      HttpClientPool.getInstance().request(ApiUrls.JOB_LIST, (RequestParams) null, mJobGroupListHandler);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // mHidden starts false, so the first start triggers a fetch.
    onHiddenChanged(mHidden);
  }
}
