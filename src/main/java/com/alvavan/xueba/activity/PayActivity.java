/*
 * Shows a checkout screen for the BuyDetail passed in the "buy_detail" intent extra. init lists
 * the first product as a row, and a second offer row can be added after OfferActivity returns.
 * totalPrice is a running sum shared by addItem, the row long-click removal and both total labels.
 * The pay button and the tip dialog's confirm button each build a Trade from the BuyDetail, the
 * total, the payment type and one array of selected offer ids per product, then post it to
 * ApiUrls.ORDER_URL. requestPay posts a trade number to the same URL. Leaving the screen goes back
 * to BuyDetailActivity with the current BuyDetail.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.BuyDetail;
import com.alvavan.xueba.bean.Offer;
import com.alvavan.xueba.bean.Order;
import com.alvavan.xueba.bean.OrderData;
import com.alvavan.xueba.bean.Product;
import com.alvavan.xueba.bean.ProductsTo;
import com.alvavan.xueba.bean.Trade;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.MessageDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;

import java.util.ArrayList;
import java.util.List;

@TypeRange(value=R.layout.activity_pay)
public class PayActivity extends BaseActivity{
	@FieldMarker private Button common_btn_back;
	@FieldMarker private Button btn_add_merchandise;
	@FieldMarker Button btn_pay;
	private TextView common_text_view;
	private TextView tv_total;
	private TextView tv_total_;

	private CheckBox cb_alipay;
	LinearLayout ll_buy_items;
	BuyDetail mBuyDetail;
	/**
	 * Sum of every listed row's price, shown with a ￥ prefix and sent as the trade price; addItem
	 * adds to it and removing a row subtracts from it.
	 */
	int totalPrice = 0;
	PrefsHelper mDataHandler;
	UserEntity mUserEntity;
	LoadingDialog mDialog;
	MessageDialog mTipDialog;
	/**
	 * Receives the order post from the pay button or the confirm button; init attaches it to this
	 * activity.
	 */
	private ResponseHandler<Order> mOrderHandler = new OrderResponseHandler(this);
	ConfirmClickListener mListener = new ConfirmClickListener();
	/**
	 * Inflates a row without attaching it (the false argument), adds it to ll_buy_items, renders
	 * the name as HTML and adds the price to the total. For example, a product at 199 and then an
	 * offer at 50 show ￥249, and long-pressing the offer row brings it back to ￥199.
	 */
	private void addItem(int res, String name, String desc, int price) {
		View v = getLayoutInflater().inflate(R.layout.buy_detail_item, ll_buy_items, false);
		ll_buy_items.addView(v);
		ImageView iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
		TextView tv_title = (TextView) v.findViewById(R.id.tv_title);
		TextView tv_description = (TextView) v.findViewById(R.id.tv_description);
		TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
		iv_icon.setImageResource(res);
		tv_title.setText(Html.fromHtml(name));
		tv_description.setText(desc);
		tv_price.setText("￥" + price);
		totalPrice += price;
		refreshTotal();
		// Only rows with an icon other than product_model can be removed, so the main product row
		// always stays.
		if (res != R.drawable.product_model) {
			v.setOnLongClickListener(new ItemLongClickListener(v, price));
		}
	}
	
	/**
	 * tv_total_ is not in every layout variant, so it is updated only when it was found.
	 */
	final void refreshTotal() {
		tv_total.setText("￥" + totalPrice);
		if (tv_total_ != null) {
			tv_total_.setText("￥" + totalPrice);
		}
	}

	private ResponseHandler<OrderData> mPayHandler = new PayResponseHandler(this);

	/**
	 * Posts the order number as the form field "trade_no"; the reply goes to mPayHandler. mDialog
	 * must already exist, so init has to run first.
	 */
	public final void requestPay(String orderNo) {
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("trade_no", orderNo);
		com.loopj.android.http.RequestHandle call = HttpClientPool.getInstance().post(ApiUrls.ORDER_URL, params, mPayHandler);
		mDialog.bindRequest(call);
		mDialog.setMessage("检查中...");
	}
	@Override
	public final void init() {
		// Whether the inflated layout contains tv_total_ decides the orientation: landscape
		// without it, portrait with it.
		if (tv_total_ == null) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		}
		common_text_view.setVisibility(View.VISIBLE);
		common_text_view.setText(getString(R.string.payment_method));
		// The listener sets the box back to checked whenever it is unchecked, so Alipay stays
		// selected and trades carry payment_type 1.
		cb_alipay.setOnCheckedChangeListener(new AlipayCheckedListener());
		cb_alipay.setChecked(true);

		// The intent must carry a BuyDetail with at least one product; get(0) throws on an empty
		// list.
		mBuyDetail = (BuyDetail) getIntent().getSerializableExtra("buy_detail");
		Product product = mBuyDetail.getProducts().get(0);
		List<Offer> offers = product.getActivity();
		// INVISIBLE rather than GONE keeps the button's space in the layout when the product has
		// no offers.
		if (offers == null || offers.size() == 0) {
			btn_add_merchandise.setVisibility(View.INVISIBLE);
		}
		/*
		 *添加商品
		 */
		
		addItem(R.drawable.product_model, 
		product.getName(), 
		"有效期：" + product.getValid_month() + "个月", 
		(int) product.getPrice());
		// Both handlers are attached before any request can be sent.
		mPayHandler.attach(this);
		mOrderHandler.attach(this);
		// The loading dialog is created after the first row is added; requestPay and both order
		// posts use it.
		mDialog  = new LoadingDialog(this);
		mDialog.setCancelable(true);
		// The first button has no listener. The second runs ConfirmClickListener, which places the
		// same order as the pay button.
		mTipDialog = new MessageDialog(this
					, ""
					, ""
					, new String[] {"取消", "确认" }
					, new View.OnClickListener[] { null, mListener });
		mTipDialog.show();
		
		mDataHandler = PrefsHelper.getInstance();
		mUserEntity = mDataHandler.getObject(UserEntity.class);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches the startActivityForResult call made by btn_add_merchandise.
		if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
			// The returned BuyDetail replaces the current one. Its first product's first offer is
			// marked as added, so the trade sends that offer's id.
			mBuyDetail = (BuyDetail) data.getSerializableExtra("buy_detail");
			Offer offer = mBuyDetail.getProducts().get(0).getActivity().get(0);
			offer.setAdd(true);
			// At most one offer row is ever shown: a later return still replaces mBuyDetail, but
			// it adds no second row once two rows exist.
			if (ll_buy_items.getChildCount() < 2) {
				addItem(R.drawable.icon_bicar, offer.getName(), "数量：1台（免邮寄费用）",
						(int) offer.getPrice());
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always opens BuyDetailActivity with the current BuyDetail and then finishes,
		// instead of relying on the back stack.
		Intent intent = new Intent(PayActivity.this, BuyDetailActivity.class);
		intent.putExtra("buy_detail", mBuyDetail);
		startActivity(intent);
		finish();
	}
	
	/**
	 * Sets the checkbox back to checked, which keeps it permanently selected.
	 */
	private class AlipayCheckedListener implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			buttonView.setChecked(true);
		}
	}

	private class ConfirmClickListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			Trade mTrade = new Trade();
			mTrade.setAddress(mBuyDetail.getAddress());
			mTrade.setPrice(totalPrice);
			if(cb_alipay.isChecked()) {
				mTrade.setPayment_type(1);
			} else {
				mTrade.setPayment_type(2);
			}
			/*
			 * 添加商品
			 * */
			List<Product> products = mBuyDetail.getProducts();
			int length = products.size();
			ArrayList<ProductsTo> mProducts = new ArrayList<ProductsTo>();
			for (int i = 0; i < length; i++) {
				Product p1  = products.get(i);
				ProductsTo to = new ProductsTo();
				to.setProductid(p1.getId());
				List<Offer> offers = p1.getActivity();
				// Every product must have a non-null offer list here. The array matches that list
				// by position: offers with ids 7 (added) and 9 (not added) give [7, 0].
				int len = offers.size();
				long activityid[] = new long[len];
				for (int j = 0; j < len; j++) {
					Offer o = offers.get(j);
					if (o.isAdd()) {
						activityid[j] = o.getId();
					} else {
						activityid[j] = 0;
					}
				}
				to.setActivityid(activityid);
				mProducts.add(to);
			}
			mTrade.setProducts(mProducts);
			// The whole Trade object is posted, and the reply goes to mOrderHandler.
			com.loopj.android.http.RequestHandle call = HttpClientPool.getInstance().post(ApiUrls.ORDER_URL, mTrade, mOrderHandler);
			mDialog.bindRequest(call);
			mDialog.setMessage("加载中...");
		}
		
	}
			
	/**
	 * Remembers the price of the row it is attached to, so removing that row can take the price
	 * off the total.
	 */
	private class ItemLongClickListener implements View.OnLongClickListener {
		private int price;
		private View v;
		public ItemLongClickListener(View v, int price) {
			this.v = v;
			this.price = price;
		}
		@Override
		public boolean onLongClick(View v) {
			// Removes the view that was long-pressed, which is the row this listener was set on.
			// Returning true consumes the long press.
			ll_buy_items.removeView(v);
			totalPrice -= price;
			refreshTotal();
			return true;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_btn_back:
			onBackPressed();
			break;
			
		// Builds and posts the same Trade as ConfirmClickListener.
		case R.id.btn_pay: {
			Trade trade = new Trade();
			trade.setAddress(mBuyDetail.getAddress());
			trade.setPrice(totalPrice);
			if (cb_alipay.isChecked()) {
				trade.setPayment_type(1);
			} else {
				trade.setPayment_type(2);
			}
			/*
			 * 添加商品
			 * */
			List<Product> products = mBuyDetail.getProducts();
			int length = products.size();
			ArrayList<ProductsTo> productsTo = new ArrayList<ProductsTo>();
			for (int i = 0; i < length; i++) {
				Product p1 = products.get(i);
				ProductsTo to = new ProductsTo();
				to.setProductid(p1.getId());
				List<Offer> offers = p1.getActivity();
				int len = offers.size();
				long activityid[] = new long[len];
				for (int j = 0; j < len; j++) {
					Offer o = offers.get(j);
					if (o.isAdd()) {
						activityid[j] = o.getId();
					} else {
						activityid[j] = 0;
					}
				}
				to.setActivityid(activityid);
				productsTo.add(to);
			}
			trade.setProducts(productsTo);
			com.loopj.android.http.RequestHandle call = HttpClientPool.getInstance().post(ApiUrls.ORDER_URL, trade, mOrderHandler);
			mDialog.bindRequest(call);
			mDialog.setMessage("加载中...");
			break;
		}
			
		// Request code 1 sends the chosen offer to onActivityResult.
		case R.id.btn_add_merchandise:
			Intent intent = new Intent(PayActivity.this, OfferActivity.class);
			intent.putExtra("buy_detail", mBuyDetail);
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}
}
