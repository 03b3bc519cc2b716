/*
 * Shows one points-mall product, either to exchange it or as the record of a past exchange,
 * depending on which factory filled the arguments. In browsing mode the bargain button creates,
 * replaces or cancels a wish, and the exchange button either fetches a delivery address through
 * mAddressHandler or asks for confirmation and calls exchangeProduct. Every request goes through
 * the HTTP client pool, and the loading dialog keeps the handle of the request in flight and is
 * dismissed when the fragment stops. A successful exchange comes back through onActivityResult,
 * which refreshes stock, deducts points locally and opens a tip screen.
 */
package com.alvavan.xueba.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.TipActivity;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.Address;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.bean.ShopWish;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.dialog.CheckUserDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 积分商品详情/兑换
 */
@TypeRange(layout = R.layout.fragment_points_product_detail)
public class PointsProductDetailFragment extends BaseFragment {
	ImageView iv_banner;
	private TextView tv_name, tv_intro, tv_point, tv_exchanged_and_remainder,
			tv_point_original;

	@FieldMarker
	private TextView tv_head;
	@FieldMarker
	private Button btn_exchange, btn_bargain;
	/**
	 * Shows progress and holds the handle of the current request.
	 */
	LoadingDialog mDialog;
	BottomDialog mTipDialog;
	CheckUserDialog mCheckUserDialog;

	/**
	 * Set in onFragmentReady from either the product argument or the exchange record; every later
	 * method reads it without a null check.
	 */
	PointsProduct mProduct;

	com.alvavan.xueba.bean.Coupon coupon; // 兑换时, 选择是否使用的代金券

	ShopWish mWish; // 心愿, 用来确定是否又更换的情况, 需要提示用户
	/**
	 * Non-null for a past-exchange record, or after an exchange result arrives in
	 * onActivityResult.
	 */
	PointsExchange mExchange;
	/**
	 * Set only in browsing mode; onActivityResult subtracts the product price from it.
	 */
	MyPoints mPoints;

	/**
	 * Builds browsing-mode arguments; coupon and wish may be null, and the keys must match those
	 * read in onFragmentReady.
	 */
	public static PointsProductDetailFragment newInstance(MyPoints points,
			PointsProduct product, Serializable coupon, Serializable wish) {
		PointsProductDetailFragment f = new PointsProductDetailFragment();
		Bundle b = new Bundle();
		b.putSerializable("product", product);
		b.putSerializable("points", points);
		b.putSerializable("Coupon", coupon);
		b.putSerializable("ShopWish", wish);
		f.setArguments(b);
		return f;
	}

	/**
	 * 兑换记录的详情
	 */
	public static PointsProductDetailFragment newExchangeInstance(
			PointsExchange exchange) {
		// Only the exchange key is set, and its presence is what sends onFragmentReady down the
		// record branch.
		PointsProductDetailFragment f = new PointsProductDetailFragment();
		Bundle b = new Bundle();
		b.putSerializable("exchange", exchange);
		f.setArguments(b);
		return f;
	}

	@Override
	protected void onFragmentReady(Bundle savedInstanceState) {
		Bundle args = getArguments();
		Serializable exchange = args.getSerializable("exchange");
		// The tag tells onClick whether the button grabs red envelopes; onClick unboxes it as a
		// Boolean, so it must be set here before any click.
		btn_exchange.setTag(false);
		if (exchange != null) {
			mExchange = (PointsExchange) exchange;
			mProduct = mExchange.getProduct();
			tv_exchanged_and_remainder.setVisibility(View.GONE);
			// With no red envelopes the button stays invisible; otherwise it is enabled, labelled
			// for grabbing red envelopes and tagged true, with its visibility set to GONE.
			if (mExchange.getRedEnvelopes() == null) {
				btn_exchange.setVisibility(View.INVISIBLE);
			} else {
				btn_exchange.setVisibility(View.GONE);
				btn_exchange.setEnabled(true);
				btn_exchange.setTag(true);
				btn_exchange.setText("抢红包");
			}
			String intro = mExchange.getRlt_detail();
			// A missing detail becomes empty text before being parsed as HTML.
			if (intro == null) {
				intro = "";
			}
			tv_intro.setText(Html.fromHtml(intro));
			btn_bargain.setVisibility(View.GONE);
		} else {
			mProduct = (PointsProduct) args.getSerializable("product");
			mPoints = (MyPoints) args.getSerializable("points");
			Serializable serializable = args.getSerializable("Coupon");
			if (serializable != null) {
				coupon = (com.alvavan.xueba.bean.Coupon) serializable;
			}
			serializable = args.getSerializable("ShopWish");
			if (serializable != null) {
				mWish = (ShopWish) serializable;
			}
			// Browsing mode alone shows stock counts and the intro, and sets the bargain button.
			updateExchangeInfo();
			updateBargainButton();
		}
		mDialog = new LoadingDialog(activity);

		ImageLoader.getInstance().loadImage(mProduct.getBanner(), MyApplication.imageOptions,
				new BannerImageListener(this));

		tv_name.setText(mProduct.getName() + " " + mProduct.getSubname());

		int op = mProduct.getOrig_points();
		int p = mProduct.getPoints();
		// E.g. points 80 against an original 100 shows "原价100" struck through; a price equal to or
		// above the original hides that label.
		if (p < op) {
			tv_point_original.setVisibility(View.VISIBLE);
			// 设置中画线
			tv_point_original.getPaint().setAntiAlias(true);
			// The strike flag is OR'd into the current flags so the anti-alias flag set just
			// before is kept.
			tv_point_original.getPaint().setFlags(
					tv_point_original.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			tv_point_original.setText("原价" + op);
		} else {
			tv_point_original.setVisibility(View.GONE);
		}

		// A record shows the points spent in that exchange, not the product's current price.
		if (mExchange != null) {
			tv_point.setText(mExchange.getPoints() + "");
		} else {
			tv_point.setText(p + "");
		}

		mTipDialog = new BottomDialog(activity);
		
		// Only record mode fetches the product again, with NoticeResponseHandler handling the
		// reply.
		if(exchange!=null){
			HttpClientPool.getInstance().get(ApiUrls.getProductUrl(mProduct.getId()), null, new NoticeResponseHandler(this));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// Request code 1 must return a PointsExchange extra; without one nothing changes.
			if (requestCode == 1 && data != null) {
				mExchange = (PointsExchange) data
						.getSerializableExtra("PointsExchange");
				if (mExchange != null) {
					PointsProduct product = mExchange.getProduct();
					// mProduct 只更新了PointsProduct 的部分字段
					mProduct.setStatus(product.getStatus());
					mProduct.setTotalnum(product.getTotalnum());
					mProduct.setUsednum(product.getUsednum());

					// Deducts the price locally instead of refetching the balance, e.g. 500 points
					// minus a 120-point product leaves 380; mPoints is set only in browsing mode.
					mPoints.setPoints(mPoints.getPoints() - mProduct.getPoints());
					updateExchangeInfo();
					Intent intent = new Intent(activity, TipActivity.class);
					intent.putExtra("flag", 4);
					// The tip screen uses request code 2, which this method does not act on.
					startActivityForResult(intent, 2);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bargain:
			showWishDialog();
			break;
		case R.id.btn_exchange: // 兑换商品
			boolean grabRedPackets = (Boolean) btn_exchange.getTag();
			// Only a record with red envelopes and a true tag skips the exchange flow; there
			// nothing happens on this tap.
			if (!(mExchange != null && mExchange.getRedEnvelopes() != null && grabRedPackets)) {
				if (mProduct.getCategory() == 2) { // 实物商品
					// This category needs a delivery address first, so the address is fetched and
					// its reply goes to mAddressHandler.
					mDialog.showTip("加载中");
					com.loopj.android.http.RequestHandle handle = HttpClientPool.getInstance().get(
							ApiUrls.deliverAddressUrl, null, mAddressHandler);
					mDialog.setHandle(handle);
				} else {
					// Other categories go straight to a confirmation; confirming dismisses it and
					// exchanges with no address code.
					mTipDialog
							.setTitleAndTip("兑换确认",
									"确认兑换“" + mProduct.getName() + "”")
							.setNegative("取消", null)
							.setPositiveUp("确认", new OnClickListener() {

								@Override
								public void onClick(View v) {
									mTipDialog.dismiss();
									exchangeProduct(null);
								}
							}).show();
				}
			}
			break;
		case R.id.tv_head:
			getFragmentManager().popBackStack();
			break;
		}
	}

	/**
	 * Both handlers are created once per fragment and point back to it, so their replies update
	 * this instance.
	 */
	private ResponseHandler<PointsExchange> mExchangeHandler = new ExchangeResponseHandler(
			this);
	private ResponseHandler<Address> mAddressHandler = new AddressResponseHandler(
			this);

	/**
	 * Sends the exchange request. The address code goes as a "code" header on the pool's client,
	 * and is removed when null or empty so a code added by an earlier call is not sent again.
	 */
	void exchangeProduct(String addrids) {
		com.loopj.android.http.AsyncHttpClient client = HttpClientPool.getInstance().getClient();
		if (TextUtils.isEmpty(addrids)) {
			client.removeHeader("code");
		} else {
			client.addHeader("code", addrids);
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("productid", mProduct.getId());
		if (coupon != null) {
			// A chosen coupon is sent as a one-element array of its id.
			params.put("coupons", new int[] { coupon.getId() });
		}
		com.loopj.android.http.RequestHandle handle = HttpClientPool.getInstance().getJson(
				ApiUrls.mallUrl + "?version=2128", params, mExchangeHandler);
		mDialog.setHandle(handle);
		mDialog.showTip("安全支付中...");
	}

	/**
	 * Shows exchanged and remaining counts with negatives clamped, e.g. total 10 and used 12 shows
	 * used 12 and remaining 0; it also re-enables the button and refreshes the intro, so it serves
	 * both first display and the return from an exchange.
	 */
	final void updateExchangeInfo() {
		int t = mProduct.getTotalnum();
		int e = mProduct.getUsednum();
		int r = t - e;
		if (r < 0) {
			r = 0;
		}
		tv_exchanged_and_remainder.setText(String.format(
				"已兑换：%1$d      剩余：%2$d", e, r));
		btn_exchange.setEnabled(true);
		btn_exchange.setText("立即兑换");
		tv_intro.setText(Html.fromHtml(mProduct.getIntro()));
	}

	/**
	 * The bargaining icon shows only when the current wish is for this product; no wish, or a wish
	 * without a product id, shows the plain icon.
	 */
	final void updateBargainButton() {
		btn_bargain.setVisibility(View.VISIBLE);
		if (mWish == null || mWish.getProductid() == null || mWish.getProductid() != mProduct.getId()) {
			btn_bargain.setBackgroundResource(R.drawable.ic_bargain);
		} else {
			btn_bargain.setBackgroundResource(R.drawable.ic_bargaining);
		}
	}

	/**
	 * With no wish one is created at once; otherwise the user must confirm first, cancelling a
	 * wish for this product or replacing a wish for another one.
	 */
	private void showWishDialog() {
		if (mWish == null || mWish.getProductid() == null) { // 没有心愿
			createWish();
		} else if (mWish.getProductid() == mProduct.getId()) { // 相同心愿
			mTipDialog
					.setTitleAndTip("",
							"小主，取消心愿后，下一个心愿要重新开始砍价呦")
					.setNegative("我再想想", null)
					.setPositiveDown("残忍取消", new OnClickListener() {

						@Override
						public void onClick(View v) {
							mTipDialog.dismiss();
							cancelWish();
						}
					}).show();
		} else { // 不同的心愿
			mTipDialog
					.setTitleAndTip("",
							"小主，更换心愿后，要重新开始砍价呦，确认要更换吗？")
					.setNegative("我再想想", null)
					.setPositiveDown("确认更换", new OnClickListener() {

						@Override
						public void onClick(View v) {
							mTipDialog.dismiss();
							createWish();
						}
					}).show();
		}
	}

	/**
	 * Sends the product id with its category and sub-category widened to long; WishResponseHandler
	 * handles the reply.
	 */
	private void createWish() {
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("productid", mProduct.getId());
		args.put("sub_category", (long) mProduct.getSub_category());
		args.put("category", (long) mProduct.getCategory());
		com.loopj.android.http.RequestHandle handle = HttpClientPool.getInstance().getJson(
				ApiUrls.wishlistUrl, args, new WishResponseHandler(this));
		mDialog.setHandle(handle);
		mDialog.showTip("加载中...");
	}

	/**
	 * Addresses the wish by appending its id to the wishlist path; with no wish nothing is sent.
	 */
	private void cancelWish() {
		if (mWish != null) {
			com.loopj.android.http.RequestHandle handle = HttpClientPool.getInstance().getJsonDefault(
					ApiUrls.wishlistUrl + "/" + mWish.getId(), null,
					new WishCancelHandler(this));
			mDialog.setHandle(handle);
			mDialog.showTip("取消中...");
		}
	}

	/**
	 * Dismisses the loading dialog before the fragment stops so it is not left on screen.
	 */
	@Override
	public void onStop() {
		mDialog.dismiss();
		super.onStop();
	}
}
