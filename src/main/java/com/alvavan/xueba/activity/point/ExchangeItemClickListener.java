/*
 * Opens the detail screen for a tapped exchange after reporting a view event. The exchange is read
 * from the parent's adapter at the clicked position and passed to JustFragmentActivity together
 * with flag 0.
 */
package com.alvavan.xueba.activity.point;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvavan.xueba.activity.JustFragmentActivity;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.util.ShareUtils;

class ExchangeItemClickListener implements AdapterView.OnItemClickListener {
	final CostHistroyActivity activity;

	ExchangeItemClickListener(CostHistroyActivity a) {
		activity = a;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShareUtils.reportEvent(view.getContext(), "查看兑换详情次数");
		PointsExchange exchange = (PointsExchange) parent.getAdapter().getItem(position);
		Intent intent = new Intent(activity, JustFragmentActivity.class);
		intent.putExtra("flag", 0);
		intent.putExtra("PointsExchange", exchange);
		activity.startActivity(intent);
	}
}
