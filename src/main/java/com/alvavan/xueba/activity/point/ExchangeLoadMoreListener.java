package com.alvavan.xueba.activity.point;

import com.b.a.a.z;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.view.ListLoadListener;

class ExchangeLoadMoreListener implements ListLoadListener {
	final CostHistroyActivity activity;

	ExchangeLoadMoreListener(CostHistroyActivity a) {
		activity = a;
	}

	@Override
	public void onLoadMore() {
		z params = new z();
		params.a("n", 20);
		// Asks for 20 rows after the last held id. The index is valid because this listener is
		// registered only when mExchanges is non-empty.
		params.a("lastid", activity.mExchanges.get(activity.mExchanges.size() - 1).getId());
		HttpClientPool.getInstance().get(ApiUrls.pointExchangesMoreUrl, params,
				activity.mExchangesHandler);
	}
}
