/*
 * Requests the next 20 exchanges after the id of the last one loaded, using the activity's shared
 * handler so ExchangeListCallback appends the results.
 */
package com.alvavan.xueba.activity.point;

import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.view.ListLoadListener;

class ExchangeLoadMoreListener implements ListLoadListener {
	final CostHistroyActivity activity;

	ExchangeLoadMoreListener(CostHistroyActivity a) {
		activity = a;
	}

	@Override
	public void onLoad() {
		RequestParams params = new RequestParams();
		params.put("n", 20);
		// The list must not be empty here, which the activity ensures by installing this listener
		// only when entries exist.
		params.put("lastid", activity.mExchanges.get(activity.mExchanges.size() - 1).getId());
		HttpClientPool.getInstance().get(ApiUrls.pointExchangesMoreUrl, params,
				activity.mExchangesHandler);
	}
}
