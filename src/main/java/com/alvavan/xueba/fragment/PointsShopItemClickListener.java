/*
 * Opens a product's detail page from the points shop grid, passing the product and the user's
 * MyPoints as extras. Until mPoints has arrived, a tap only shows a toast asking the user to wait.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alvavan.xueba.activity.JustFragmentActivity;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.util.ToastUtil;

/**
 * A tapped product opens its detail page (JustFragmentActivity flag 1), which needs the user's
 * gold.
 */
class PointsShopItemClickListener implements AdapterView.OnItemClickListener {
	final PointsShopFragment fragment;

	PointsShopItemClickListener(PointsShopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// mPoints is filled by PointsShopPointsHandler; the detail page needs the balance, so
		// without it the tap stops here.
		if (fragment.mPoints == null) {
			ToastUtil.showToast("还没获取到您的积分数量，请稍后...");
			return;
		}
		// The product is taken from the adapter at this position, not looked up by the id
		// argument, so the object itself is passed on.
		PointsProduct product = (PointsProduct) parent.getAdapter().getItem(position);
		Intent intent = new Intent(fragment.getActivity(), JustFragmentActivity.class);
		intent.putExtra("flag", 1);
		intent.putExtra("PointsProduct", product);
		intent.putExtra("MyPoints", fragment.mPoints);
		fragment.startActivity(intent);
	}
}
