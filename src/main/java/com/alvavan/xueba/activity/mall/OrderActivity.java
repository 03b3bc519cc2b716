/*
 * Confirm-order screen for exchanging a points product, with an optional coupon and a delivery
 * address. The product, coupon and address come from the intent or from saved state. When no
 * address is given, it is read as JSON from preferences keyed by the current user's uid. A scroll
 * view for confirming and a layout for editing the address take turns being visible:
 * showConfirmOrder and showEditAddress switch between them. saveAddress validates the form,
 * updates mAddress, stores it, and switches back. The region is picked through
 * DeliverAddressActivity with request code 1. submitExchange validates mAddress and posts the
 * order as JSON to the mall endpoint.
 */
package com.alvavan.xueba.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.Address;
import com.alvavan.xueba.bean.Coupon;
import com.alvavan.xueba.bean.PointsExchange;
import com.alvavan.xueba.bean.PointsProduct;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.dialog.BottomDialog;
import com.alvavan.xueba.dialog.CheckUserDialog;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.ViewUtils;

import java.io.Serializable;
import java.util.HashMap;

@TypeRange(min = R.layout.activity_order)
public class OrderActivity extends BaseActivity {

	@FieldMarker private Button btn_back, btn_commit, btn_right;
	private TextView tv_title;
	private TextView tv_name, tv_num;
	private TextView tv_point;
	private EditText et,  et_address;
	private EditText et_uname;
	EditText et_phone;
	private TextView tv_uname;
	private TextView tv_phone;
	private TextView tv_address;
	@FieldMarker private LinearLayout ll_address;
	@FieldMarker private LinearLayout ll_city;
	private LinearLayout ll;
	private ScrollView sv;
	private TextView tv_city;
	private PointsProduct mProduct;
	private Coupon coupon;
	
	private Address mAddress;
	
	CheckUserDialog mCheckUserDialog;
	LoadingDialog mDialog;
	
	/**
	 * The header is set on the pooled client itself, so it stays for later requests on that
	 * client. It is removed when no code is given, so an earlier code is not sent again. The
	 * checks run in a fixed order, and the first failure shows a toast and stops before any
	 * request.
	 */
	void submitExchange(String couponCode){
		AsyncHttpClient params = HttpClientPool.getInstance().getClient();
		if(TextUtils.isEmpty(couponCode)){
			params.removeHeader("code");
		}else {
			params.addHeader("code", couponCode);
		}
		if(TextUtils.isEmpty(mAddress.getName())){
			ViewUtils.showToast("收件人不能为空！");
			return;
		} else if(TextUtils.isEmpty(mAddress.getMobile())){
			ViewUtils.	showToast("需要一个手机号码！");
			return;
		} else if(!
				CommonUtils.INSTANCE.isPhoneNumber(mAddress.getMobile())){
			ViewUtils.	showToast("手机号码格式不正确！");
			return;
		} else if(TextUtils.isEmpty(mAddress.getAddress())){
			ViewUtils.	showToast("请选择所在区域！");
			return;
		} else if(TextUtils.isEmpty(mAddress.getFulladdress())){
			ViewUtils. showToast("详细地址不能为空！");
			return;
		} 
		HashMap<String, Object> data = new HashMap<>();
		data.put("productid", mProduct.getId());
		String comments = et.getText().toString();
		if(!TextUtils.isEmpty(comments)){
			data.put("comments", comments);
		}
		// The whole Address object is sent as the delivery address; a coupon goes in as a
		// one-element id array.
		data.put("deliveraddress", mAddress);
		if(coupon != null) {
			int[] couponids = new int[] {coupon.getId()};
			data.put("coupons", couponids);
		}
		
		String urlAddr = ApiUrls.mallUrl + "?version=2128";
		RequestHandle
				request = HttpClientPool.getInstance().getJson(urlAddr, data, mExchangeHandler);
		mDialog.setHandle(request);
		// The dialog is given the request handle before the tip is shown.
		mDialog.showTip("安全支付中...");
	}
	
	private ResponseHandler<PointsExchange> mExchangeHandler = new ExchangeHandler(this, this);
	
		
	/**
	 * Checks the edit form in the same order that submitExchange checks mAddress. The first empty
	 * or invalid field gets focus, where possible, and a toast.
	 */
	private void saveAddress(){
		String uname = et_uname.getText().toString();
		if(TextUtils.isEmpty(uname)){
			 et_uname.requestFocus();
			 ViewUtils.showToast("收件人不能为空！");
			 return;
		} 
		String phoneStr = et_phone.getText().toString();
		// Removes the spaces added by the phone watcher, so "138 1234 5678" is checked and stored
		// as "13812345678".
		phoneStr = phoneStr.replace(" ", "");
		if(TextUtils.isEmpty(phoneStr)){
			ViewUtils.	showToast("需要一个手机号码！");
			et_phone.requestFocus();
			return;
		} else if(!CommonUtils.INSTANCE.isPhoneNumber(phoneStr)){
			ViewUtils. showToast("手机号码格式不正确！");
			et_phone.requestFocus();
			return;
		}
		
		String city = tv_city.getText().toString();
		if(TextUtils.isEmpty(city)){
			ViewUtils.	showToast("请选择所在区域！");
			return;
		}
		String address = et_address.getText().toString();
		if(TextUtils.isEmpty(address)){
			et_address.requestFocus();
			ViewUtils.  showToast("详细地址不能为空！");
			return;
		}
		tv_uname.setText(uname);
		tv_phone.setText(phoneStr);
		tv_address.setText(city+" "+address);
		mAddress.setName(uname);
		mAddress.setMobile(phoneStr);
		mAddress.setAddress(city);
		mAddress.setFulladdress(address);
		// Saved under "address_" plus the uid, the same key onContentReady reads, so the address
		// is reused on the next order by the same user.
		PrefsHelper.getInstance().putString(
				"address_"+((MyApplication) MyApplication.getInstance()).getCurrentUser().getUid(), JSON.toJSONString(mAddress));
		showConfirmOrder();
	}
	
	/**
	 * Confirm mode: hides the "save" button and shows the submit button.
	 */
	private void showConfirmOrder(){
		sv.setVisibility(View.VISIBLE);
		ll.setVisibility(View.GONE);
		btn_right.setVisibility(View.INVISIBLE);
		btn_commit.setVisibility(View.VISIBLE);
		tv_title.setText("确认订单");
	}
	
	private void  showEditAddress(){
		sv.setVisibility(View.GONE);
		ll.setVisibility(View.VISIBLE);
		btn_right.setVisibility(View.VISIBLE);
		btn_commit.setVisibility(View.GONE);
		tv_title.setText("编辑收货地址");
		et_uname.setText(mAddress.getName());
		String mobile = mAddress.getMobile();
		// Only an 11-digit number is split 3-4-4, so "13812345678" becomes "138 1234 5678". At 13
		// characters, the watcher's length check leaves it unchanged. Any other value leaves the
		// phone field as it was.
		if(mobile != null && mobile.length()==11){
			mobile = mobile.substring(0,3)+" "+mobile.substring(3,7) +" "+mobile.substring(7);
			et_phone.setText(mobile);
		}
		tv_city.setText(mAddress.getAddress());
		et_address.setText(mAddress.getFulladdress());
		
	}

	@Override
	protected void onPreCreate() {
	}

	@Override
	public void onContentReady(Bundle savedInstanceState) {
		btn_right.setText("保存");
		Serializable product = null;
		Serializable couponSer = null;
		Serializable addressSer = null;
		// A restored state takes priority over the intent, using the same keys written in
		// onSaveInstanceState.
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			product = intent.getSerializableExtra("product");
			couponSer = intent.getSerializableExtra("Coupon");
			addressSer = intent.getSerializableExtra("address");
		} else {
			product = savedInstanceState.getSerializable("product");
			couponSer = savedInstanceState.getSerializable("Coupon");
			addressSer = savedInstanceState.getSerializable("address");
		}
		mProduct = (PointsProduct) product;
		if(couponSer != null){
			coupon = (Coupon) couponSer;
		}
		
		if(addressSer == null){
			// With nothing stored, the default "{}" parses to an empty Address. If parsing throws,
			// a new empty Address is used instead, so mAddress is not left unset.
			String addressStr = PrefsHelper.getInstance().getString("address_"+((MyApplication) MyApplication.getInstance()).getCurrentUser().getUid(), "{}");
			try {
				mAddress = JSON.parseObject(addressStr, Address.class);
			} catch (Exception e) {
				mAddress = new Address();
			}
		} else {
			mAddress = (Address) addressSer;
		}
		
		mDialog = new LoadingDialog(this);
		
		btn_back.setVisibility(View.VISIBLE);
		showConfirmOrder();
		
		tv_uname.setText(mAddress.getName());
		tv_phone.setText(mAddress.getMobile());
		String address = mAddress.getAddress();
		String fulladdress = mAddress.getFulladdress();
		// The address line is filled in only when both the region and the detail are present.
		if(!(TextUtils.isEmpty(fulladdress) || TextUtils.isEmpty(address))){
			tv_address.setText(address+" "+fulladdress);
		}
		
		tv_name.setText(mProduct.getName());
		tv_num.setText("数量：1");
		tv_point.setText(""+mProduct.getPoints());
		// Formats the phone number as "xxx xxxx xxxx" while typing
		et_phone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Adds a space after the 3rd and 7th digits as the user types. Typing a 4th digit
				// into "123" gives "1234", which becomes "123 4". The insert fires this method
				// again, but then char 3 is already a space. Typing the 9th character into "123
				// 4567" gives "123 45678", which becomes "123 4567 8". Lengths above 11 are past
				// both insert points and are skipped.
				if(s.length() < 3
						|| s.length() > 11){
					return;
				}
				int length = s.length();
				if((length == 4 || length == 5) && s.charAt(3) != ' ') {
					s.insert(3, " ");
				}else if((length == 9 || length == 10) && s.charAt(8) != ' ') {
					s.insert(8, " ");
				}
			}
		});
		
	}
	/**重写onActivityResult方法
	 * 选择完成 或者取消之后的操作*/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result from the region picker replaces the region; a cancel or an
		// empty address keeps the previous text.
		if(requestCode == 1 && resultCode == RESULT_OK){
			String address = data.getStringExtra("address");
			if(!TextUtils.isEmpty(address)){
				tv_city.setText(address);
			}
		}
	};
	
	@Override
	public void onBackPressed() {
		// In edit mode, back returns to the confirm view without saving the form into mAddress.
		// Otherwise it asks for confirmation, and only the positive button finishes.
		if(ll.getVisibility() == View.VISIBLE){
			showConfirmOrder();
		} else {
			BottomDialog dialog = 
			new BottomDialog(this);
			dialog.setTitleAndTip("", "小主，你还没有提交订单，确认退出？").setCancel()
			.setPositiveUp("确认", v-> {dialog.dismiss();finish();}).show();
		}
	};
	
	private long lastClickTime = 0;
	@Override
	public void onClick(View v) {
		// One 500 ms guard covers every clickable view. A tap 300 ms after an accepted one is
		// rejected and does not reset lastClickTime, so a tap at 600 ms passes.
		long currentTime = System.currentTimeMillis();
		if(currentTime < lastClickTime + 500L){
			ViewUtils.showToast("你点击太快了");
			return;
		}
		lastClickTime = currentTime;
		if(v == ll_address) {
			showEditAddress();
		} else if(v == btn_commit) {
			submitExchange(null);
		} else if(v == btn_right) {
			saveAddress();
		} else if(v == ll_city) {
			// No "parent" extra is passed, so the picker starts at its top level.
			Intent intent2 = new Intent(this, DeliverAddressActivity.class);
			startActivityForResult(intent2, 1);
		} else {
			onBackPressed();
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The coupon may be null here; onContentReady then leaves coupon unset.
		outState.putSerializable("product", mProduct);
		outState.putSerializable("address", mAddress);
		outState.putSerializable("Coupon", coupon);
		super.onSaveInstanceState(outState);
	}
}
