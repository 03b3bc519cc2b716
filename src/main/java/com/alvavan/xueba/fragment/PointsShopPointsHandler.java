package com.alvavan.xueba.fragment;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

/**
 * Keeps the user's gold and shows it in the shop header (opening the points screen when the
 * points button asked for it). The host's loading dialog closes either way.
 */
class PointsShopPointsHandler extends ResponseHandler<MyPoints> {
	final PointsShopFragment fragment;

	PointsShopPointsHandler(PointsShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, MyPoints data) {
		if (data != null && fragment.isAdded()) {
			fragment.mPoints = data;
			fragment.updatePointsText();
		}
	}

	@Override
	public void onFinish() {
		if (fragment.getActivity() instanceof BaseActivity) {
			((BaseActivity) fragment.getActivity()).onFragmentEvent(null, 0);
		}
	}
}
