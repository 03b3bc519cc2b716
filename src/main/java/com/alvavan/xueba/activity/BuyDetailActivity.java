/*
 * Shows the purchase page for the first product in the BuyDetail passed in the "buy_detail" intent
 * extra, with three swipeable tabs built from that product's detail, outline and consult pages.
 * initViews must run first: it fills mBuyDetail, the loading dialog and the tip dialog that
 * onClick and startPay later depend on. Pressing buy sends an order check for the product id
 * through buyHandler, and startPay hands the same BuyDetail on to PayActivity.
 */
package com.alvavan.xueba.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.BuyDetail;
import com.alvavan.xueba.bean.Product;
import com.alvavan.xueba.bean.SimpleData;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.MessageDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.astuetz.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.Map;

@TypeRange(R.layout.activity_buy_detail)
public class BuyDetailActivity extends BaseActivity {
	@FieldMarker private Button common_btn_back,btn_buy;
	private TextView common_text_view;
	
	private PagerSlidingTabStrip psts;
	private ViewPager vp;
	/**
	 * These titles also key pageMap in initViews, so renaming a tab changes the key the adapter
	 * receives.
	 */
	final String[] tabTital = new String[] { "课程详情", "课程大纲", "课程咨询" };
	
	private ResponseHandler<SimpleData> buyHandler = new BuyCheckHandler(this);
	private View.OnClickListener clickListener = new BuyDetailClickListener(this);
	
	LoadingDialog mDialog;
	MessageDialog mTipDialog;
	boolean isPad;
	
	BuyDetail mBuyDetail;
	
	// 跳转到支付页面并关闭当前页面
	static void startPay(BuyDetailActivity activity) {
		Intent intent = new Intent(activity, PayActivity.class);
		intent.putExtra("buy_detail", activity.mBuyDetail);
		activity.startActivity(intent);
		activity.finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_btn_back:
			finish();
			break;
		case R.id.btn_buy:
			com.loopj.android.http.RequestParams param = new com.loopj.android.http.RequestParams();
			// Assumes the product list is non-empty, as initViews also does.
			param.put("productid", mBuyDetail.getProducts().get(0).getId());
			com.loopj.android.http.RequestHandle req = HttpClientPool.getInstance().request(ApiUrls.CHECK_ORDER, param, buyHandler);
			// The request handle goes to the cancelable loading dialog before its message is set.
			mDialog.setRequest(req);
			mDialog.setMessage("检查中...");
			break;
		}
	}
	
	@Override
	public final void initViews() {
		// 平板布局横屏显示，否则竖屏并取消全屏
		if(findViewById(R.id.include_pad) != null){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			WindowManager.LayoutParams attr = getWindow().getAttributes();  
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);  
			getWindow().setAttributes(attr);  
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		
		common_text_view.setVisibility(View.VISIBLE);
		common_text_view.setText("购买");
		
		// The whole page depends on this extra, and its first product drives the button and tabs.
		mBuyDetail = (BuyDetail) getIntent().getSerializableExtra("buy_detail");
		Product product = mBuyDetail.getProducts().get(0);
		// Status below 2 allows buying, so 0 or 1 enables the button, while 2 or more disables it
		// and shows the bought label.
		boolean canBuy = product.getStatus() < 2;
		btn_buy.setClickable(canBuy);
		btn_buy.setEnabled(canBuy);
		if(canBuy){
			btn_buy.setText(getString(R.string.buy_immediatly));
		}else{
			btn_buy.setText("已   购   买");
		}
		
		Map<String, String> pageMap = new HashMap<String, String>();
		pageMap.put(tabTital[0], product.getDetail_page());
		pageMap.put(tabTital[1], product.getOutline_page());
		pageMap.put(tabTital[2], product.getConsult_page());
		PagerAdapter adapter = new BuyDetailPagerAdapter(this, getSupportFragmentManager(), pageMap);
        vp.setAdapter(adapter);
        psts.setViewPager(vp);
		
		// Attaches only after the views are set up, before any buy click can send a request.
		buyHandler.attach(this);
		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(true);
		
		mTipDialog = new MessageDialog(this, "", "", new String[] {"我 知 道 了"}, new View.OnClickListener[]{clickListener});
		mTipDialog.show();
	}
}
