/*
 * Shows the user's points exchange history and pages in older entries on demand. The first entries
 * come from saved state or from the MyPoints intent extra and fill mExchanges, the list that
 * ExchangeAdapter renders. ExchangeLoadMoreListener asks for entries after the last loaded id, and
 * ExchangeListCallback appends them and calls refreshList. mExchanges and mInflater must be set
 * before the adapter is created and drawn.
 */
package com.alvavan.xueba.activity.point;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.popularize.HongbaoActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.view.LoadState;
import com.alvavan.xueba.view.PaginationListView;

import java.util.ArrayList;

@TypeRange(min = R.layout.activity_cost_histroy)
public class CostHistroyActivity extends BaseActivity {
	@FieldMarker
	private Button btn_back;
	private TextView tv_title;
	private PaginationListView lv;
	
	/**
	 * The adapter wraps this same list, so appended entries appear after notifyDataSetChanged. It
	 * is never null once onContentReady has run.
	 */
	ArrayList<PointsExchange> mExchanges;
	LayoutInflater mInflater;
	ResponseHandler<ArrayList<PointsExchange>> mExchangesHandler = 
			new ExchangeListCallback(this);

	void refreshList(ArrayList<?> fetched) {
		// A batch of at least 10 keeps loading enabled. A batch of 20 enables it, and a batch of 5
		// or a null batch disables it.
		if (fetched != null && fetched.size() >= 10) {
			lv.setFooterState(LoadState.enable);
		} else {
			lv.setFooterState(LoadState.disable);
		}
		// The list view wraps its adapter in a HeaderViewListAdapter for the footer, so the
		// ExchangeAdapter is unwrapped before it is told the data changed.
		lv.setVisibility(View.VISIBLE);
		((BaseAdapter)((HeaderViewListAdapter)lv.getAdapter()).
				getWrappedAdapter()).notifyDataSetChanged();
	}
	
	@Override
	public void onContentReady(Bundle savedInstanceState) {
		btn_back.setVisibility(View.VISIBLE);
		tv_title.setText("兑换记录");
		mInflater = getLayoutInflater();
		
		if(savedInstanceState != null) {
			mExchanges = (ArrayList<PointsExchange>) savedInstanceState.getSerializable("PointsExchanges");
		} else {
			MyPoints points = (MyPoints) getIntent().getSerializableExtra("MyPoints");
			mExchanges = points.getExchanges();
		}
		if (mExchanges == null) {
			mExchanges = new ArrayList<PointsExchange>();
		}
		
		lv.setAdapter(new ExchangeAdapter(this));
		lv.setOnItemClickListener(new ExchangeItemClickListener(this));
		
		// An empty list has no last id to page from, so the load-more listener is only installed
		// when entries exist.
		if (mExchanges == null || mExchanges.size() == 0) {
			lv.setFooterState(LoadState.init);
		} else {
			lv.setFooterState(LoadState.enable);
			
			lv.setLoadMoreListener(new ExchangeLoadMoreListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_hongbao:
				// ExchangeAdapter enables the button only for an exchange with red envelopes, its tag.
				PointsExchange exchange = (PointsExchange) v.getTag();
				startActivity(new Intent(this, HongbaoActivity.class)
						.putExtra("RedEnvelopes", exchange.getRedEnvelopes()).putExtra("id", exchange.getId()));
				break;
			}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putSerializable("PointsExchanges", mExchanges);
	}
}
