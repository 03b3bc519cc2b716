/*
 * Walks the user through picking a province, then a city, then a school, using one activity whose
 * mode comes from the "LAUNCH" extra (1, 2 or 3). Each mode requests its own list URL, and
 * setListData turns the returned JSON into a RegionListAdapter of the matching entity type. The
 * city and school pickers are started for a result, with request codes equal to their mode. When a
 * deeper picker returns RESULT_OK, each level finishes with RESULT_OK in turn, unwinding the whole
 * chain.
 */
package com.alvavan.xueba.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.bean.CityEntity;
import com.alvavan.xueba.bean.ProvinceEntity;
import com.alvavan.xueba.bean.SchoolEntity;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;

/**
 * 选择省份、城市、学校
 */
public class UserCityActivity extends Activity {

	public static String sLastCityName = "";
	
	public static String sLastProvinceName = "";

	/**
	 * 1 for province, 2 for city, 3 for school; the mode is taken from the "LAUNCH" extra.
	 */
	int launchMode;

	/**
	 * 加载中的dialog
	 */
	LoadingDialog mDialog;
	
	
	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.g.a(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.g.b(this);
	}

	public static boolean sAutoSelect = true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// A RESULT_OK from request code 2, 3 or 7 closes this picker with RESULT_OK as well, so a
		// completed choice unwinds the stack; other codes or results leave it open.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 7:
				setResult(RESULT_OK);
				finish();
				break;
			case 3:
				setResult(RESULT_OK);
				finish();
				break;
			case 2:
				setResult(RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Needs both ids to build the school URL, and request code 3 matches the school mode.
	 */
	static public void startSchoolPicker(Activity context, int provinceId,
			int cityId) {
		Intent intent = new Intent(context, UserCityActivity.class);
		intent.putExtra("LAUNCH", 3);
		intent.putExtra("PROVINCEID", provinceId);
		intent.putExtra("CITYID", cityId);
		context.startActivityForResult(intent, 3);
	}
	
	/**
	 * The city list is filtered by province, and request code 2 matches the city mode.
	 */
	static public void startCityPicker(Activity activity,int provinceId) {
		Intent intent = new Intent(activity,UserCityActivity.class);
		intent.putExtra("LAUNCH", 2);
		intent.putExtra("PROVINCEID", provinceId);
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * Uses startActivity rather than startActivityForResult, so a plain Context is enough and the
	 * caller gets no result back.
	 */
	static public void startProvincePicker(Context context) {
		Intent intent = new Intent(context, UserCityActivity.class);
		intent.putExtra("LAUNCH", 1);
		context.startActivity(intent);
	}

	/**
	 * 向服务端请求列表
	 */
	private com.c.a.a.h handler = new CityListHandler(this);

	/**
	 * 列表Listview
	 */
	ListView cityListView = null;

	/**
	 * 列表Adpater
	 */
	RegionListAdapter listAdapter = null;

	/**
	 * 按类型（1省份、2城市、3学校）解析数据并显示列表
	 */
	void setListData(int type, String json) {
		// Only types 1, 2 and 3 build an adapter; any other type leaves the list unchanged.
		if (type == 1) {
			listAdapter = new RegionListAdapter(this, this, com.a.a.a_2.b(json, ProvinceEntity.class));
			cityListView.setAdapter(listAdapter);
		}
		if (type == 2) {
			listAdapter = new RegionListAdapter(this, this, com.a.a.a_2.b(json, CityEntity.class));
			cityListView.setAdapter(listAdapter);
		}
		if (type == 3) {
			listAdapter = new RegionListAdapter(this, this, com.a.a.a_2.b(json, SchoolEntity.class));
			cityListView.setAdapter(listAdapter);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Added to the shared BaseActivity.activities list here and removed in onDestroy.
		BaseActivity.activities.add(this);
		setContentView(R.layout.activity_city);

		mDialog = new LoadingDialog(this);
		mDialog.setCancelable(true);
		mDialog.setText("加载数据中...");
		((TextView)findViewById(R.id.tv_topbar_title)).setText("编辑资料");
		Button skipBtn = (Button) findViewById(R.id.btn_topbar_left);
		skipBtn.setVisibility(View.VISIBLE);
		skipBtn.setOnClickListener(new SkipClickListener(this));
		
		cityListView = (ListView) findViewById(R.id.vl_list);
		TextView title = (TextView) findViewById(R.id.tv_title);
		
		// When the extra is missing the mode defaults to 1, which is the province list.
		launchMode = getIntent()
				.getIntExtra("LAUNCH", 1);
		
		com.c.a.a.l httpHandler = null;
		switch (launchMode) {
		case 3:
			title.setText("选择学校");
			// A missing PROVINCEID or CITYID falls back to 1.
			httpHandler = HttpClientPool
					.getInstance()
					.get(
							ApiUrls.getSchoolListUrl(
									getIntent().getIntExtra("PROVINCEID", 1),
									getIntent().getIntExtra("CITYID", 1)),
							(com.c.a.a.n) null, (com.c.a.a.o) handler);
			// Only the school list gets a footer, and its click listener handles a school that is
			// not in the list.
			View footerView = getLayoutInflater().inflate(
					R.layout.layout_noschool, null);
			((TextView) footerView.findViewById(2131099802))
					.setText("没有我的学校？");
			footerView.setOnClickListener(new NoSchoolClickListener(this));
			cityListView.addFooterView(footerView);
			break;
		case 1:
			title.setText("请选择省份");
			httpHandler = HttpClientPool.getInstance().get(ApiUrls.PROVINCE_LIST,
					(com.c.a.a.n) null, (com.c.a.a.o) handler);
			break;
		case 2:
			title.setText("请选择城市");
			httpHandler = HttpClientPool
			.getInstance()
			.get(
					ApiUrls.getCityListUrl(
							getIntent().getIntExtra("PROVINCEID", 1)),
					(com.c.a.a.n) null, (com.c.a.a.o) handler);
			break;
		// An unknown mode sends no request, so a null httpHandler is passed to the dialog.
		default:
			break;
		}
		
		mDialog.setRequest(httpHandler);

		cityListView.setOnItemClickListener(new CityItemClickListener(this));
	}
	
	@Override
	protected void onStart() {
		// Registers itself as the current activity on start, and clears that registration in
		// onStop.
		BaseApplication.setCurrentActivity(this);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		BaseApplication.clearCurrentActivity(this);
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		BaseActivity.activities.remove(this);
		super.onDestroy();
	}
}
