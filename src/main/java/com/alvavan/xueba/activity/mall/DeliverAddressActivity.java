/*
 * Shows one level of a region picker for a delivery address, listing the entries under the
 * "parent" id taken from the launching intent (0 when absent) as fetched from the address
 * endpoint. Tapping an entry opens another instance of this same activity one level deeper, with
 * that entry's id as parent and its name as the header text. When a deeper level returns
 * RESULT_OK, this level puts its own chosen name in front of the returned address, passes the
 * result up and finishes. The result is a full path built from the top level down.
 */
package com.alvavan.xueba.activity.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.bean.DeliverAddress;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.util.ViewUtils;

import java.util.ArrayList;

@TypeRange(min = R.layout.dialog_city)
public class DeliverAddressActivity extends BaseActivity {

	@FieldMarker private Button btn_back;
	LoadingDialog mDialog;
	ListView city_list;

	private TextView tv_title;
	private TextView dialog_city_show;
	private String mName;
	
	/**
	 * Response handler for the list request; it is built with this activity passed twice.
	 */
	private ResponseHandler<ArrayList<DeliverAddress>> mDeliverAddressHandler = new DeliverAddressHandler(this, this);
	
	@Override
	protected void onPreCreate() {
	}

	@Override
	public void onContentReady(Bundle savedInstanceState) {
		btn_back.setVisibility(View.VISIBLE);
		tv_title.setText("请选择收货地址");
		mDialog = new LoadingDialog(this);
		Intent intent = getIntent();
		String address = intent.getStringExtra("address"); 
		if(TextUtils.isEmpty(address)){
			dialog_city_show.setText("请选择城市");
		}else{
			dialog_city_show.setText(address);
		}
		RequestParams params = new RequestParams();
		// The top level is reached with no "parent" extra, so it asks for the entries under 0.
		params.put("parent", intent.getLongExtra("parent", 0L));
		
		mDialog.showTip("加载中...");
		RequestHandle
				request = HttpClientPool.getInstance().get(ApiUrls.addressUrl, params, mDeliverAddressHandler);
		mDialog.setHandle(request);
		// A 500 ms guard, sharing lastClickTime with onClick, stops a fast double tap from
		// stacking two child pickers. Request code 1 is what onActivityResult checks for.
		city_list.setOnItemClickListener((parent, view, position, id)->{
			long currentTime = System.currentTimeMillis();
			if(currentTime < lastClickTime + 500L){
				ViewUtils.showToast("你点击太快了");
				return;
			}
			lastClickTime = currentTime;
			
			DeliverAddress item = (DeliverAddress) parent.getItemAtPosition(position);
			// Kept so onActivityResult can prefix the name of the entry that was tapped at this
			// level.
			mName = item.getName();
			Intent intent2 = new Intent(this, DeliverAddressActivity.class);
			intent2.putExtra("parent", item.getId());
			intent2.putExtra("address", item.getName());
			startActivityForResult(intent2, 1);
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that returns "Haidian" while mName is "Beijing" passes "Beijing Haidian" upward;
		// an empty child result passes just "Beijing".
		if(requestCode == 1 && resultCode == RESULT_OK){
			String address = data.getStringExtra("address");
			if(TextUtils.isEmpty(address))
			data.putExtra("address", mName);
			else 
				data.putExtra("address", mName +" "+address);
			setResult(RESULT_OK, data);
			finish();
		}
	}
	
	private long lastClickTime = 0;
	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		if(currentTime < lastClickTime + 500L){
			ViewUtils.showToast("你点击太快了");
			return;
		}
		lastClickTime = currentTime;
		finish();
	}
}
