/*
 * Lists the current user's reward records page by page and lets one record be claimed.
 * onContentReady shows the loading overlay, binds the adapter and the load-more listener, and
 * fetches the first page. RewardListCallback appends each page to the shared list and sets the
 * footer, and CherishedLoadMoreListener asks for the next page. showData sends a claim for one
 * record, and RewardClaimCallback updates that record. The static accessors give these package
 * callbacks access to private members.
 */
package com.alvavan.xueba.activity.point;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.reward.RewardListList;
import com.alvavan.xueba.contract.ResultView;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.view.LoadState;
import com.alvavan.xueba.view.PaginationListView;

import java.util.ArrayList;

@TypeRange(min = R.layout.activity_just_list)
public final class CherishedActivity extends BaseActivity implements ResultView<RewardListList> {
    @FieldMarker
    private Button btn_back;
    private TextView tv_title;
    private LinearLayout ll_load;
    private PaginationListView lv;
    private TextView tv_no_data;
    /**
     * Shared by the adapter and the callbacks: RewardListCallback appends to it, and its size sets
     * the next page number.
     */
    private final ArrayList<RewardListList> list = new ArrayList<RewardListList>();
    private final RewardAdapter adapter = new RewardAdapter(this, list);
    /**
     * The launcher's constructor is package-private, so code outside this package opens the screen
     * through this instance.
     */
    public final static CherishedLauncher Companion = new CherishedLauncher();

    // 供本包回调类访问私有成员
    public static final void loadMore(CherishedActivity activity) {
        activity.loadMore();
    }

    public static final ArrayList<RewardListList> getRewardList(CherishedActivity activity) {
        return activity.list;
    }

    public static final TextView getNoDataView(CherishedActivity activity) {
        return activity.tv_no_data;
    }

    public static final PaginationListView getListView(CherishedActivity activity) {
        return activity.lv;
    }

    public static final RewardAdapter getAdapter(CherishedActivity activity) {
        return activity.adapter;
    }

    public static final LinearLayout getLoadLayout(CherishedActivity activity) {
        return activity.ll_load;
    }

    /** 加载下一页打赏记录 */
    private void loadMore() {
        RequestParams params = new RequestParams();
        params.put("format", "json");
        // Pages hold 30 records, so the page index is the number already loaded divided by 30.
        // With 0 records it asks for page 0, and with 60 records it asks for page 2.
        params.put("page", list.size() / 30);
        params.put("page_size", 30);
        params.put("student_uid", MyApplication.currentUser.getUid());
        // The footer shows loading until RewardListCallback sets it to enable, disable or init.
        lv.setFooterState(LoadState.loading);
        HttpClientPool.getInstance().get(ApiUrls.rewardCoinListUrl, params, new RewardListCallback(this));
    }

    @Override
    public void onContentReady(Bundle savedInstanceState) {
        tv_title.setText("打赏");
        if (tv_no_data != null) {
            tv_no_data.setVisibility(View.GONE);
        }
        if (tv_no_data != null) {
            tv_no_data.setText("作业打卡后，可以被打赏哦~");
        }
        if (ll_load != null) {
            ll_load.setVisibility(View.VISIBLE);
        }
        lv.setAdapter(adapter);
        lv.setLoadMoreListener(new CherishedLoadMoreListener(this));
        loadMore();
    }

    @Override
    public void showData(RewardListList item) {
        if (ll_load != null) {
            ll_load.setVisibility(View.VISIBLE);
        }
        RequestParams params = new RequestParams();
        params.put("format", "json");
        // The callback keeps the item so that on success it marks only the record that was
        // claimed.
        params.put("pay_id", item.getId());
        HttpClientPool.getInstance().get(ApiUrls.rewardCoinGetUrl, params, new RewardClaimCallback(this, item));
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btn_back)) {
            finish();
        }
    }
}
