/*
 * Handles each page of reward records requested by CherishedActivity.loadMore. A success appends
 * the page, then either shows the empty-state text or sets the footer from the page size and
 * redraws the list. A failure re-enables the footer so that scrolling can retry, and onFinish
 * hides the loading overlay.
 */
package com.alvavan.xueba.activity.point;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.bean.SimpleDataT;
import com.alvavan.xueba.bean.reward.RewardList;
import com.alvavan.xueba.bean.reward.RewardListList;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.view.LoadState;
import com.alvavan.xueba.view.PaginationListView;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 打赏列表回调
 */
final class RewardListCallback extends ResponseHandler<SimpleDataT<RewardList>> {
    final CherishedActivity activity;

    RewardListCallback(CherishedActivity a) {
        activity = a;
    }

    @Override
    public void onSuccess(int i, Header[] headers, SimpleDataT<RewardList> data) {
        ArrayList<RewardListList> list = CherishedActivity.getRewardList(activity);
        RewardList data1 = data.getData();
        // A missing data object or list counts as an empty page, so nothing is added but the
        // checks below still run.
        list.addAll(data1 != null && data1.getList() != null ? data1.getList() : new ArrayList<RewardListList>());
        // The check is on the whole list, not on the page. An empty later page that follows
        // earlier records goes to the other branch.
        if (CherishedActivity.getRewardList(activity).isEmpty()) {
            TextView noDataView = CherishedActivity.getNoDataView(activity);
            if (noDataView != null) noDataView.setVisibility(View.VISIBLE);
            PaginationListView listView = CherishedActivity.getListView(activity);
            listView.setFooterState(LoadState.init);
        } else {
            RewardList data2 = data.getData();
            // Only a full page suggests more records: a page of 30 enables loading, while 29 or 0
            // disables it.
            if (data2 != null && data2.getList() != null && data2.getList().size() == 30) {
                PaginationListView listView = CherishedActivity.getListView(activity);
                listView.setFooterState(LoadState.enable);
            } else {
                PaginationListView listView = CherishedActivity.getListView(activity);
                listView.setFooterState(LoadState.disable);
            }
            CherishedActivity.getAdapter(activity).notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        super.onFailure(i, headers, s, throwable);
        PaginationListView listView = CherishedActivity.getListView(activity);
        // The footer is set to enable rather than disable. Nothing was appended, so the next
        // scroll asks for the same page again.
        listView.setFooterState(LoadState.enable);
    }

    @Override
    public void onFinish() {
        LinearLayout loadLayout = CherishedActivity.getLoadLayout(activity);
        if (loadLayout != null) loadLayout.setVisibility(View.GONE);
    }
}
