/*
 * Lists download tasks from the DevInit SDK. onStart requests the task list through
 * TaskAdListHandler, and AppsAdapter draws the rows from the shared apps list, with
 * updateButtonState styling each action button. A click on a row button or the dialog OK button
 * takes the row map from the view tag and acts on its status. It may start a download or task,
 * claim points through RECEIVE_POINTS behind a LoadingDialog, or post a view to SEE_TASK. Task
 * starts are reported to TASK_REPORT, and startTaskAction needs mAdapter, which initViews creates.
 */
package com.alvavan.xueba.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.xbktdlnet.AdType;
import com.xbktdlnet.DevInit;
import com.alvavan.xueba.BaseActivity;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.dialog.TipDialog2;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TypeRange(R.layout.activity_apps)
public class AppsActivity extends BaseActivity {

	private ListView lv;
	@FieldMarker
	private Button btn_back;
	private TextView tv_title;
	@FieldMarker
	RelativeLayout rl_dialog;
	@FieldMarker
	private TextView tv_dialog_title;
	@FieldMarker
	Button btn_ok;
	TextView tv_name, tv_size;
	ImageView iv_icon;
	LinearLayout ll_load;
	TextView tv_no_data;
	TextView tv_description;

	HashMap<String, String> descriptionMap = new HashMap<String, String>();
	/**
	 * Row maps, holding keys such as status, task_id, name, pack_name, task_type and date_diff;
	 * the adapter and handlers share this list.
	 */
	ArrayList<HashMap<String, Object>> apps = new ArrayList<HashMap<String, Object>>();
	ArrayAdapter<HashMap<String, Object>> mAdapter;
	LoadingDialog mDialog;
	
	ResponseHandler<HashMap<String, List<HashMap<String, Object>>>> mHandler = new ListHandler(
			this);

	/**
	 * Returns the parsed status, where a missing or non-numeric status counts as 0. For status 0
	 * with a task_id, the go button is enabled only when date_diff is 0 (a date_diff of 1 disables
	 * it). That date_diff must be an integer, because its parse is not guarded. Status 0 without a
	 * task_id shows download, 1 shows ongoing, 2 shows receive points, and any other value shows
	 * see.
	 */
	int updateButtonState(Button action, HashMap<String, Object> map) {
		int status = 0;
		try {
			status = Integer.parseInt(map.get("status").toString());
		} catch (Exception e) {
		}
		action.setEnabled(true);
		
		switch (status) {
		case 0:
			if (map.get("task_id") != null) {
				action.setText("");
				action.setBackgroundResource(R.drawable.btn_goto);
				boolean enable = Integer.valueOf(map.get("date_diff").toString())==0;
				action.setEnabled(enable);
			} else {
				action.setText(R.string.download);
				action.setBackgroundResource(R.drawable.btn_get_notext_normal);
			}
			break;
		case 1:
			action.setText("");
			action.setBackgroundResource(R.drawable.btn_ongoing);
			break;
		case 2:
			action.setText(R.string.receive_points);
			action.setBackgroundResource(R.drawable.btn_get_notext_normal);
			break;
		default:
			action.setText(R.string.see);
			action.setBackgroundResource(R.drawable.btn_get_notext_normal);
			break;
		}
		// The tag carries the row map, so onClick can find the row from the button alone.
		action.setTag(map);
		return status;
	}

	final void reportTaskStatus(String name, String pack_name, int trade_type,
			String taskId) {
		RequestParams params = new RequestParams();
		params.put("name", name);
		params.put("pack_name", pack_name);
		params.put("trade_type", trade_type);
		// A task_id is sent when given; otherwise the IMEI is sent, but only when it is available.
		if (taskId != null) {
			params.put("task_id", taskId);
		} else {
			String imei = ToastUtil.getImei();
			if (imei != null)
				params.put("imei", imei);
		}
		HttpClientPool.getInstance().post(ApiUrls.TASK_REPORT, params, new TaskStatusHandler(this));
	}

	private ResponseHandler<String> mGetCastHandler = new CastHandler(this);

	// 开始下载任务或跳到任务界面
	private void startTaskAction(HashMap<String, Object> taskinfo) {
		// A present task_id must be a String, because of the cast below.
		final Object taskId = taskinfo.get("task_id");
		DownloadCallback downloadCallback = new DownloadCallback(
				taskinfo);
		if (taskId != null) {
			int task_type = Integer.valueOf(taskinfo.get("task_type")
					.toString());
			final String task_id = (String) taskId;
			// Task types 0, 1 and 2 pick the sign, time and install list types. Any other type
			// starts no download, yet the row is still marked 1 and reported.
			if (task_type == 0)
				DevInit.download(this, task_id, AdType.ADSIGNTASKLIST,
						downloadCallback);
			else if (task_type == 1)
				DevInit.download(this, task_id, AdType.ADTIMETASKLIST,
						downloadCallback);
			else if (task_type == 2)
				DevInit.download(this, task_id, AdType.ADINSTALLTASKLIST,
						downloadCallback);
			// Status 1 makes the button redraw as ongoing on the next adapter refresh.
			taskinfo.put("status", 1);
			mAdapter.notifyDataSetChanged();
			reportTaskStatus(taskinfo.get("name").toString(), taskinfo
					.get("pack_name").toString(), 4, task_id);
		} else {
			View.OnClickListener confirm = new ConfirmClickListener(this, taskinfo,
					downloadCallback);
			// When getNetworkType returns 0, the download waits for the user to confirm in a
			// TipDialog2. Any other value runs it at once with a null view.
			if (CommonUtils.INSTANCE.getNetworkType(this) == 0) {
				final TipDialog2 dialog = new TipDialog2(this).setDialogText("", getString(R.string.update_sure))
						.build();
				dialog.setPositiveButton(getString(R.string.ok), v -> {
					dialog.dismiss();
					confirm.onClick(v);
				}).show();
			} else
				confirm.onClick(null);
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		DevInit.initGoogleContext(this, "YOUR_DEVINIT_APP_ID");
		DevInit.setCurrentUserID(this, MyApplication.currentUser.getUid()+"");
		tv_title.setText(R.string.apps);
		tv_no_data.setVisibility(View.GONE);
		ll_load.setVisibility(View.GONE);
		tv_description.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Bounds the description at ch, the screen height minus 265dp. For example, a 1920px
		// screen at density 3 gives dh=300 and ch=1125, so only a max of 1125 is set. When 100dp
		// does not fit, the min is also pinned to ch-1.
		int dh = ToastUtil.dpToPx(100.0F);// description height
		int ch = ToastUtil.getScreenHeight() - ToastUtil.dpToPx(265.0F);// content height
		if (dh < ch) {
			tv_description.setMaxHeight(ch);
		} else {
			tv_description.setMinHeight(ch - 1);
			tv_description.setMaxHeight(ch);
		}
		mAdapter = new AppsAdapter(this, this, 0, apps);
		lv.setAdapter(mAdapter);
		lv.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if (v == btn_back) {
			finish();
		} else if (v.getId() == R.id.btn || v == btn_ok) {
			rl_dialog.setVisibility(View.GONE);
			//-->show dialog item data
			Object tag = v.getTag();
			if(tag instanceof HashMap) {
				final HashMap<String, Object> map = (HashMap<String, Object>) tag;
				RequestParams param = new RequestParams();
				param.put("name", map.get("name"));
				final Object taskId = map.get("task_id");
				if (taskId != null)
					param.put("task_id", taskId);
				
				// Status is parsed with the same rule as updateButtonState.
				int status = 0;
				try {
					status = Integer.parseInt(map.get("status").toString());
				} catch (Exception e) {
				}
	
				switch (status) {
				case 0:
				// Ongoing rows go through startTaskAction again, just like new rows.
				case 1:
					startTaskAction(map);
					break;
				case 2:// 可以领取
					// Created once and reused. setRequest links it to the claim request.
					if (mDialog == null)
						mDialog = new LoadingDialog(this);
					RequestHandle handle = HttpClientPool.getInstance().post(ApiUrls.RECEIVE_POINTS, param, mGetCastHandler);
					mDialog.setRequest(handle);
					mDialog.setMessage(getString(R.string.receiving));
					break;
				default:
					rl_dialog.setVisibility(View.GONE);
					HttpClientPool.getInstance().post(ApiUrls.SEE_TASK, param, new SeeTaskHandler(this));
					break;
				}
			}
		} else if (v == rl_dialog || v == tv_dialog_title) {
			rl_dialog.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The loading view shows only when no rows exist, so on a revisit the old rows stay
		// visible while the list is refetched.
		if (apps.isEmpty()) {
			ll_load.setVisibility(View.VISIBLE);
		}
		HashMap<String, Object> adsParams = new HashMap<String, Object>();
		DevInit.getTaskAdList(this, new TaskAdListHandler(this, adsParams));
	}
}
