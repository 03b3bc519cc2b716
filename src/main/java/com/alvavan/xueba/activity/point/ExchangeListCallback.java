/*
 * Handles each load-more response. A non-null batch is appended to the activity's list, and
 * refreshList then sets the footer from the batch size. A null batch still reaches refreshList,
 * which disables further loading.
 */
package com.alvavan.xueba.activity.point;

import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.net.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class ExchangeListCallback extends ResponseHandler<ArrayList<PointsExchange>> {
	final CostHistroyActivity activity;

	ExchangeListCallback(CostHistroyActivity a) {
		activity = a;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, ArrayList<PointsExchange> fetched) {
		if (fetched != null) {
			activity.mExchanges.addAll(fetched);
		}
		activity.refreshList(fetched);
	}
}
