/*
 * Receives the shop's product list for PointsShopFragment: while the fragment is attached, a
 * non-null reply replaces mProducts and is redrawn through showProducts. The loading view hides
 * when the request ends.
 */
package com.alvavan.xueba.fragment;

import android.view.View;

import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.net.ResponseHandler;

import org.apache.http.Header;

import java.util.ArrayList;

/**
 * Keeps the products that came back and shows them in the grid.
 */
class PointsShopProductsHandler extends ResponseHandler<ArrayList<PointsProduct>> {
	final PointsShopFragment fragment;

	PointsShopProductsHandler(PointsShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, ArrayList<PointsProduct> data) {
		// A null reply or a detached fragment leaves the old products in place.
		if (data != null && fragment.isAdded()) {
			fragment.mProducts = data;
			fragment.showProducts();
		}
	}

	@Override
	public void onFinish() {
		if (fragment.ll_load != null) {
			fragment.ll_load.setVisibility(View.GONE);
		}
	}
}
