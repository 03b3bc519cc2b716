/*
 * Shows the rank bonus panel and lets the user claim bonuses. initView starts with everything
 * hidden. Each time the fragment becomes visible it requests the bonus info; onStart replays the
 * last hidden state, so a visible fragment refetches on every start. A click on any view tagged
 * with a Long sends a claim request with that id. It also passes the loading text and the request
 * handle to the activity with event code 0.
 */
package com.alvavan.xueba.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.rank.RankBonusInfor;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

@TypeRange(R.layout.fragment_rank_money)
public class RankMoneyFragment extends BaseFragment {

  ScrollView sv;

  TextView tv_tips;

  TextView tv_rank;

  TextView tv_grade;

  TextView tv_rank_points;

  TextView tv_rank_points_plus;

  TextView tv_footnote;

  @FieldMarker
  Button btn_get_rank_points;

  TextView tv_get_rank_points;

  TextView tv_get_rank_points_tip;

  TextView tv_footnote1;

  LinearLayout ll_nodata;

  LinearLayout ll_load;

  LinearLayout ll_rule_desc;

  ImageView iv_nodata;

  private boolean mHidden;
  private ResponseHandler<RankBonusInfor> mRankBonusHandler = new RankBonusHandler(this);

  @Override
  protected void initView(Bundle savedInstanceState) {
    // Even the loading panel starts hidden; it only appears once the fragment is shown.
    tv_tips.setText("");
    tv_footnote.setText("");
    sv.setVisibility(View.GONE);
    tv_tips.setVisibility(View.GONE);
    ll_load.setVisibility(View.GONE);
    ll_nodata.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View v) {
    Object obj = v.getTag();
    // Only views tagged with a Long count as claim buttons. The id is sent as a decimal string,
    // e.g. 42L becomes "42".
    if (obj instanceof Long) {
      // Disabled at once so the same bonus cannot be requested twice.
      v.setEnabled(false);
      RequestParams mRequestParams = new RequestParams();
      String bid = "" + (Long) obj;
      mRequestParams.put("bid", bid);
      RequestHandle requestHandle = HttpClientPool.getInstance().request(ApiUrls.RECEIVE_RANK_BONUS, mRequestParams,
              new RankPointsReceiveHandler(this));
      activity.handleEvent(new KeyValuePairs("领取中...",
              requestHandle), 0);
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    mHidden = hidden;
    if (!hidden) {
      // The loading panel only appears while the content scroll view is not yet visible; loaded
      // content stays on screen during a refresh.
      if (sv.getVisibility() != View.VISIBLE) {
        ll_load.setVisibility(View.VISIBLE);
      }
      HttpClientPool.getInstance().request(ApiUrls.RANK_BONUS, (RequestParams) null, mRankBonusHandler);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // mHidden starts false, so the first start triggers a fetch.
    onHiddenChanged(mHidden);
  }

}
