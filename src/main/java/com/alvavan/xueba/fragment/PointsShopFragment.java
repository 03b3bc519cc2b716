/*
 * Shows the user's gold count and a grid of exchangeable products, and fetches both from the
 * server each time the fragment resumes. Two ResponseHandler fields receive the points and product
 * responses. mPoints and mProducts keep the last loaded data, so a resume can redraw at once
 * before fresh data arrives. The is2MyPoints flag ties a click on the my-points button to the next
 * call of updatePointsText, which opens the points screen once and clears the flag. The three
 * recharge buttons need mPoints loaded first; until then they only show a toast.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.point.PointsActivity;
import com.alvavan.xueba.activity.mall.RechargeActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;

/**
 * Points shop: shows the user's gold and the products that can be exchanged.
 */
@TypeRange(R.layout.fragment_points_shop)
public class PointsShopFragment extends BaseFragment {

	@FieldMarker
	private Button btn_qb;

	@FieldMarker
	private Button btn_hf;

	@FieldMarker
	private Button btn_ll;

	@FieldMarker
	private Button btn_my_points;

	private TextView tv_head;

	private GridView gv;

	ScrollView esv;

	LinearLayout ll_load;

	/**
	 * Set by the my-points button and cleared by updatePointsText or onResume, so the points
	 * screen opens at most once per click.
	 */
	private boolean is2MyPoints;

	MyPoints mPoints;

	ArrayList<PointsProduct> mProducts;

	private ResponseHandler<MyPoints> mPointsHandler = new PointsShopPointsHandler(this);

	private ResponseHandler<ArrayList<PointsProduct>> mProductsHandler = new PointsShopProductsHandler(this);

	final void updatePointsText() {
		// The value is wrapped in a font tag so Html.fromHtml colours only the number after the
		// label; mPoints must be non-null here.
		tv_head.setText(Html.fromHtml(String.format("我的金币：<font color='#ff9900'>%1$s</font>", mPoints.getPoints() + "")));
		if (is2MyPoints) {
			is2MyPoints = false;
			Intent intent = new Intent(mActivity, PointsActivity.class);
			// Passing MyPoints through putExtra requires it to be Parcelable or Serializable.
			intent.putExtra("MyPoints", mPoints);
			startActivity(intent);
		}
	}

	final void showProducts() {
		// A new adapter is built on each call, so the grid always shows the current mProducts
		// list.
		gv.setAdapter(new PointsProductAdapter(this, mActivity, mProducts));
		scrollToTop();
	}

	@Override
	protected final void onInit() {
		mPointsHandler.attach(mActivity);
		mProductsHandler.attach(mActivity);
		gv.setOnItemClickListener(new PointsShopItemClickListener(this));
	}

	public final void scrollToTop() {
		if (esv != null) {
			// Posted with a 50 ms delay rather than run inline, and skipped entirely when esv is
			// null.
			ToastUtil.postDelayed(new PointsShopScrollRunnable(this), 50L);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		if (v == btn_my_points) {
			is2MyPoints = true;
			// The request handle goes to the host activity with a loading label and command code
			// 1.
			RequestHandle httpResponse = HttpClientPool.getInstance().request(ApiUrls.MY_POINTS, (RequestParams) null, (ResponseHandlerInterface) mPointsHandler);
			KeyValuePairs k = new KeyValuePairs();
			k.setK("加载中...");
			k.setV(httpResponse);
			mActivity.handleCommand(k, 1);
		} else {
			if (v == btn_qb) {
				// All three recharge buttons open the same screen and are told apart by flag 0, 1
				// or 2; without loaded points no intent is built.
				if (mPoints != null) {
					intent = new Intent(mActivity, RechargeActivity.class);
					intent.putExtra("flag", 0);
					intent.putExtra("MyPoints", mPoints);
				} else {
					ToastUtil.showToast("还没获取到您的积分数量，请稍后...");
				}
			} else {
				if (v == btn_hf) {
					if (mPoints != null) {
						intent = new Intent(mActivity, RechargeActivity.class);
						intent.putExtra("flag", 1);
						intent.putExtra("MyPoints", mPoints);
					} else {
						ToastUtil.showToast("还没获取到您的积分数量，请稍后...");
					}
				} else {
					if (v == btn_ll) {
						if (mPoints != null) {
							intent = new Intent(mActivity, RechargeActivity.class);
							intent.putExtra("flag", 2);
							intent.putExtra("MyPoints", mPoints);
						} else {
							ToastUtil.showToast("还没获取到您的积分数量，请稍后...");
						}
					}
				}
			}
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Drops any pending open left from before the pause, so a points response after resuming
		// only updates the text.
		is2MyPoints = false;
		// Cached products are drawn at once; otherwise the loading view is shown instead.
		if (mProducts != null) {
			ll_load.setVisibility(View.GONE);
			showProducts();
		} else {
			ll_load.setVisibility(View.VISIBLE);
			mProductsHandler.attach(mActivity);
		}
		if (mPoints != null) {
			updatePointsText();
		}
		// Both requests are sent on every resume, even right after cached data was drawn.
		RequestParams params = new RequestParams();
		params.add("from", "otherpage");
		HttpClientPool.getInstance().request(ApiUrls.POINTS_PRODUCTS, params, mProductsHandler);
		HttpClientPool.getInstance().request(ApiUrls.MY_POINTS, (RequestParams) null, (ResponseHandlerInterface) mPointsHandler);
	}
}
