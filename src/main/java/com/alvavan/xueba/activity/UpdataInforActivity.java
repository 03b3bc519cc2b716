/*
 * Shows an available update from an UpdataInfor that comes from the intent or from saved state,
 * and downloads it with progress on a ProgressArc. showProgress switches between the info panel
 * and the progress panel. Closing with importance 4 finishes every activity in
 * BaseActivity.activitys; otherwise only this one is finished. Back during a download cancels it.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.bean.UpdataInfor;
import com.alvavan.xueba.navigation.TipDialog2;
import com.alvavan.xueba.util.BitmapUtil;
import com.alvavan.xueba.util.DownloadUtil;
import com.alvavan.xueba.view.ProgressArc;

import java.text.DecimalFormat;

@TypeRange(R.layout.activity_updata_infor)
public class UpdataInforActivity extends BaseActivity {

	private TextView tv_ver,tv_size,tv_tip,tv_type;
	@FieldMarker
	private Button btn_close,btn_updata;
	private LinearLayout ll_progress,ll_tip;
	ProgressArc pa;
	private UpdataInfor mInfor;
	
	/**
	 * true shows the info panel; false resets the arc to 0 and shows the progress panel.
	 */
	private void showProgress(boolean tip){
		if(tip){
			ll_progress.setVisibility(View.GONE);
			ll_tip.setVisibility(View.VISIBLE);
		}else{
			pa.setProgress(0f, false);
			ll_progress.setVisibility(View.VISIBLE);
			ll_tip.setVisibility(View.GONE);
		}
	}
	
	final void startDownload(){
		showProgress(false);
		DownloadUtil.download(mInfor.getUrl(), new DownloadProgressCallback(this));
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		int blueColor = getResources().getColor(R.color.blue);
		pa.setProgressColor(blueColor);
		pa.setArcColor(blueColor);
		showProgress(true);
		// On recreation the info is read from the key that onSaveInstanceState writes.
		if(savedInstanceState == null)
			mInfor = (UpdataInfor) getIntent().getSerializableExtra("UpdataInfor");
		else
			mInfor = (UpdataInfor) savedInstanceState.getSerializable("UpdataInfor");
		tv_ver.setText("最新版本："+mInfor.getVersionName());
		float size = mInfor.getSize();
		String temp = "#.00";
		DecimalFormat mDecimalFormat = new DecimalFormat(temp);
		// Sizes above 1024 are taken as bytes and converted to MB, so 5242880 shows 5.00. Smaller
		// values are shown as they are. The "#.00" pattern drops the leading zero, so 0.5 shows
		// .50.
		if( size > 1024){
			size = size / 1024 / 1024;
		}
		tv_size.setText("新版本大小："+mDecimalFormat.format(size)+"M");
		tv_tip.setText(Html.fromHtml(mInfor.getDes()));
		// Importance 2, 3 and 4 set the type label and close text. Other values leave the layout
		// text in place.
		switch (mInfor.getImportance()) {
		case 2:
			tv_type.setText("类型：建议更新");
			btn_close.setText("以后再说");
			break;
		case 3:
			tv_type.setText("类型：重要更新");
			btn_close.setText("以后再说");
			break;
		case 4:
			tv_type.setText("类型：重大更新");
			btn_close.setText("退出学吧课堂");
			break;

		default:
			break;
		}
	}
	
	public void click(View v){
	}
	
	@Override
	public void onBackPressed() {
		// Back cancels a running download and leaves. Otherwise it acts as a close through
		// onClick(null), which takes the non-update branch.
		if(ll_progress.getVisibility() == View.VISIBLE){
			DownloadUtil.cancel();
			finish();
		}else
			onClick(null);
	}
	
	@Override
	public void onClick(View v) {
		if (v == btn_updata) {
			//判断是否为Wi-Fi环境
			if (BitmapUtil.getNetworkType(this) == 0) {
				new TipDialog2(this).setDialogText("",
						"您当前使用的网络为运营商网络，更新将消耗较大流量，是否继续更新？")
						.build()
						.setPositiveButton("确认",
								new UpdateConfirmListener(this)).show();
			} else {
				startDownload();
			}
		} else {
			if (mInfor.getImportance() == 4) {
				// A major update closes every tracked activity, not only this screen.
				for (Activity act : BaseActivity.activitys)
					act.finish();
			} else
				finish();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("UpdataInfor", mInfor);
		super.onSaveInstanceState(outState);
	}
}
