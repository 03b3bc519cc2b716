/*
 * Shows a purchase offer taken from the BuyDetail in the "buy_detail" extra: its name, model,
 * description and an image grid. Below the offer are receiver fields filled from the offer's
 * address. Confirming checks the fields in order, writes them into that address and returns the
 * updated BuyDetail with RESULT_OK. The city field is set through CityPickerDialog.
 */
package com.alvavan.xueba.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.Address;
import com.alvavan.xueba.bean.BuyDetail;
import com.alvavan.xueba.bean.Offer;
import com.alvavan.xueba.bean.Product;
import com.alvavan.xueba.dialog.CityPickerDialog;
import com.alvavan.xueba.util.ToastUtil;
import com.alvavan.xueba.view.NoScrollGridView;

import java.util.List;

/**
 * 订单优惠活动详情界面
 */
@TypeRange(value = R.layout.activity_offer)
public class OfferActivity extends BaseActivity {

	@FieldMarker
	private Button common_btn_back;
	private TextView common_text_view;
	private TextView tv_name;
	private TextView tv_pmodel;
	private TextView tv_description;

	@FieldMarker
	private Button btn_buy_more;

	private NoScrollGridView nsgv;

	/**
	 * 收货人信息
	 */
	private EditText et_receiver_name;
	private EditText et_receiver_phone;
	@FieldMarker
	Button btn_receiver_city;
	private EditText et_receiver_address;
	private CityPickerDialog mDialog;
	private BuyDetail mBuyDetail;

	/**
	 * 加载活动图片
	 */
	void loadImage(String url, ImageView view) {
		// Loads the image through ImageLoader and hands the target view to OfferImageListener.
		ImageLoader.getInstance().loadImage(url, BaseApplication.imageOptions, new OfferImageListener(this, view));
	}

	@Override
	public final void setupViews() {

		// This check is the reverse of CourseActivity's: finding ibtn_paper means the tablet
		// layout.
		if (findViewById(R.id.ibtn_paper) != null) {
			setRequestedOrientation(6);// 横屏，用在平板
		} else {
			setRequestedOrientation(7);// 竖屏，用在手机
			// 显示状态栏
			WindowManager.LayoutParams attrs = getWindow().getAttributes();
			attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setAttributes(attrs);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}

		// 头部显示
		common_text_view.setVisibility(View.VISIBLE);
		common_text_view.setText("活  动");
		
		mDialog=new CityPickerDialog(this);
		
		// The extra must be present, with at least one product whose activity list starts with an
		// Offer.
		mBuyDetail = (BuyDetail) (getIntent().getSerializableExtra("buy_detail"));
		List<?> activity = ((Product) mBuyDetail.getProducts().get(0)).getActivity();
		Offer offer = (Offer) activity.get(0);

		tv_name.setText(offer.getName());
		tv_pmodel.setText(offer.getPmodel());
		tv_description.setText(offer.getDetail());

		// 图片加载
		String[] imgs = offer.getImgs();
		nsgv.setAdapter(new ImageAdapter(this, this,imgs));
		nsgv.setOnItemClickListener(new ImageClickListener(this,imgs));

		// 收货人信息
		Address address = mBuyDetail.getAddress();
		et_receiver_name.setText(address.getName());
		et_receiver_phone.setText(address.getMobile());
		et_receiver_address.setText(address.getFulladdress());
		btn_receiver_city.setText(address.getAddress());
		
		mDialog.setOnCitySelectedListener(new CityPickListener(this));
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_btn_back:
			// A result code of 0 equals RESULT_CANCELED.
			setResult(0);
			finish();
			break;
		case R.id.btn_buy_more:// 确认收货人信息
			// The Address is changed in place, so fields already checked stay written even if a
			// later check stops.
			Address address = mBuyDetail.getAddress();
			Editable text = et_receiver_name.getText();
			// Each check stops at the first empty field, in this order: name, phone, city,
			// detailed address.
			if (TextUtils.isEmpty(text)) {// 姓名
				ToastUtil.show("请填写收货人姓名");
				et_receiver_name.requestFocus();
				return;
			}
			address.setName(text.toString());
			text = et_receiver_phone.getText();
			if (TextUtils.isEmpty(text)) {// 电话
				ToastUtil.show("请填写收货人电话");
				et_receiver_phone.requestFocus();
				return;
			}
			address.setMobile(text.toString());
			CharSequence addrCity = btn_receiver_city.getText();
			if (TextUtils.isEmpty(addrCity)) {// 省市区
				ToastUtil.show("请选着收货人省、市、区");
				// An empty city opens the picker instead of focusing a text field.
				mDialog.show();
				return;
			}
			address.setAddress(addrCity.toString());

			text = et_receiver_address.getText();
			if (TextUtils.isEmpty(text)) {// 具体地址
				ToastUtil.show("请填写收货人具体地址");
				et_receiver_address.requestFocus();
				return;
			}
			address.setFulladdress(text.toString());
			// Puts the changed BuyDetail back into the launching intent and returns it as the
			// result.
			setResult(RESULT_OK, getIntent().putExtra("buy_detail", mBuyDetail));
			finish();
			break;
		case R.id.btn_receiver_city:
			mDialog.show();
			break;
		}
	}

	
}
