/*
 * Hosts JobFragment and RankMoneyFragment in the same container as two tabs and switches between
 * them by hiding one and showing the other. The disabled button marks the selected tab. Each tab
 * has a badge flag, and the OR of both flags is reported to the activity with event code 19
 * whenever either flag changes. The first time this fragment is shown, it opens the rank tab if
 * its flag is set and the job tab otherwise. Later shows reselect whichever tab was active.
 */
package com.alvavan.xueba.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;

@TypeRange(R.layout.fragment_money)
public class MainMoneyFragment extends BaseFragment {

  @FieldMarker
  private Button btn_job_money;

  @FieldMarker
  private Button btn_rank_money;

  private TextView tv_job_num;

  private TextView tv_rank_num;

  private JobFragment mJobFragment;

  private RankMoneyFragment mRankMoneyFragment;

  private boolean isInit = false;
  
  private boolean mJob = false;
  
  private boolean mRank = false;
  
  private void reportPendingState(){
    // True if either tab has something pending.
    activity.handleEvent(mJob||mRank, 19);
  }

  /**
   * Any count above zero shows the badge. INVISIBLE keeps the badge's layout space.
   */
  public void setJobCount(int count) {
    mJob = count>0;
    if(mJob){
      tv_job_num.setVisibility(View.VISIBLE);
    }else{
      tv_job_num.setVisibility(View.INVISIBLE);
    }
    reportPendingState();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Clears both badges before the child fragments exist.
    setJobCount(0);
    setRankCount(false);

    mJobFragment = new JobFragment();
    mRankMoneyFragment = new RankMoneyFragment();
    // Both children are added hidden; onHiddenChanged decides which one to show first.
    getFragmentManager().beginTransaction().add(R.id.fl_money, mJobFragment).add(R.id.fl_money, mRankMoneyFragment).hide(mRankMoneyFragment).hide(mJobFragment).commit();
  }

  public void setRankCount(boolean pendingState) {
    mRank = pendingState;
    if(pendingState){
      tv_rank_num.setVisibility(View.VISIBLE);
    }else{
      tv_rank_num.setVisibility(View.INVISIBLE);
    }
    reportPendingState();
  }

  @Override
  public void onClick(View v) {
    if (btn_job_money == v) {
      btn_job_money.setEnabled(false);
      btn_rank_money.setEnabled(true);
      getFragmentManager().beginTransaction().hide(mRankMoneyFragment).show(mJobFragment).commitAllowingStateLoss();
    } else if (btn_rank_money == v) {
      // Opening the rank tab clears its badge.
      setRankCount(false);
      btn_job_money.setEnabled(true);
      btn_rank_money.setEnabled(false);
      getFragmentManager().beginTransaction().hide(mJobFragment).show(mRankMoneyFragment).commitAllowingStateLoss();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Skips the call before the views are bound or while the fragment is detached.
    if (!isAdded() || btn_job_money == null) {
      return;
    }
    // Activity.isDestroyed exists only from API 17, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (activity.isDestroyed() || activity.isFinishing())) {
      return;
    }
    if (hidden) {
      // Hides the children only once they have been shown at least once.
      if (isInit) {
        getFragmentManager().beginTransaction().hide(mJobFragment).hide(mRankMoneyFragment).commitAllowingStateLoss();
      }
    } else {
      if (!isInit) {
        isInit = true;
        if(mRank){
          onClick(btn_rank_money);
        }else{
          onClick(btn_job_money);
        }
      } else {
        // An enabled job button means the rank tab was the active one, so that tab is shown again.
        if (btn_job_money.isEnabled()) {
          onClick(btn_rank_money);
        } else {
          onClick(btn_job_money);
        }
      }
    }
  }

}
