/*
 * "More" screen listing profile, jobs, password change, feedback, update check, about, logout and
 * coin entries. loadData shows the stored username and version name, asks the server for a new-job
 * count, and hides password change when the saved login URL is the external one. onResume
 * refreshes the real-name entry, and onClick dispatches on the clicked view's id. Loading dialogs
 * are requested from the activity as event 1 with a message and request handle.
 */
package com.alvavan.xueba.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvavan.xueba.BaseApplication;
import com.alvavan.xueba.BaseFragment;
import com.alvavan.xueba.R;
import com.alvavan.xueba.activity.AboutMeActivity;
import com.alvavan.xueba.activity.JustFragmentActivity;
import com.alvavan.xueba.activity.user.LoginActivity;
import com.alvavan.xueba.activity.user.PerfectActivity;
import com.alvavan.xueba.annotation.TypeRange;
import com.alvavan.xueba.annotation.FieldMarker;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.bean.KeyValuePairs;
import com.alvavan.xueba.bean.MyPoints;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.bean.task.JobGroupList;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.db.PrefsHelper;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 * 
 */
@TypeRange(R.layout.fragment_personal) // was 2130903098 (0x7f03003a), a number the packaged table gives no layout
public class PersonalFragment extends BaseFragment {
	@FieldMarker
	private TextView tv_user_info, tv_to_me, tv_my_points, tv_change_password, tv_back, tv_about_me, tv_update,
			tv_jobs;
	@FieldMarker
	private Button btn_logout;
	private TextView tv_name, tv_title;
	TextView tv_jobs_tag;

	@Override
	protected final void loadData() {
		tv_title.setText("更多");
		tv_jobs_tag.setVisibility(View.GONE);
		com.umeng.fb.a_2 agent = new com.umeng.fb.a_2(activity);
		agent.b();
		UserEntity mUserEntity = PrefsHelper.getInstance().getObject(UserEntity.class);
		tv_name.setText(mUserEntity.getUsername());
		// 读取版本号并请求作业数量
		String v = "v0.1";
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);

			v = info.versionName;
			RequestParams params = new RequestParams();
			params.put("ver", info.versionCode);
			// The timestamp is saved per user by loadJobGroups; if none is saved yet, the current
			// time is sent.
			params.put("ts", PrefsHelper.getInstance().getLong("jobs_ts_" + BaseApplication.currentUser.getUid(),
					Long.valueOf(System.currentTimeMillis())));
			params.put("k", "jobs");
			// The count request is skipped if the package lookup throws, because it sits inside
			// the try.
			HttpClientPool.getInstance().request(ApiUrls.NEW_COUNT_URL, params, mJobsNumDataHandler);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_update.setText(v);
		String mLoginUrl = PrefsHelper.getInstance().getString("login_url", "");
		if (ApiUrls.EXTERNAL_LOGIN_URL.equals(mLoginUrl)) {
			tv_change_password.setVisibility(View.GONE);
		}

		mPointsHandler.setActivity(activity);
	}

	public final void loadJobGroups() {
		// Records when the job list was opened, so later count requests send this time as "ts".
		PrefsHelper.getInstance().putLong("jobs_ts_" + BaseApplication.currentUser.getUid(), System.currentTimeMillis());
		// Sends event 7 to the activity and hides the job badge before requesting the groups.
		activity.onFragmentEvent(null, 7);
		tv_jobs_tag.setVisibility(View.GONE);
		RequestHandle request = HttpClientPool.getInstance().request(ApiUrls.JOB_GROUPS_URL, null, mJobGroupListHandler);
		KeyValuePairs<String, RequestHandle> kv = new KeyValuePairs<String, RequestHandle>();
		kv.setK("加载中...");
		kv.setV(request);
		activity.onFragmentEvent(kv, 1);
	}

	private ResponseHandler<MyPoints> mPointsHandler = new PersonalPointsHandler(this);
	private ResponseHandler<JobGroupList> mJobGroupListHandler = new PersonalJobGroupsHandler(this);

	@Override
	public void onResume() {
		super.onResume();
		String realname = BaseApplication.currentUser.getRealname();
		if (TextUtils.isEmpty(realname)) {
			// An empty real name shows "请完善". This runs in onResume, so a name entered on
			// PerfectActivity appears on return.
			tv_user_info.setText("请完善");
		} else {
			tv_user_info.setText(realname);
		}

	}

	private ResponseHandler<String> mJobsNumDataHandler = new PersonalJobsNumHandler(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/**
		 * 基本信息
		 */
		case R.id.tv_user_info:
			Intent intent = new Intent(activity, PerfectActivity.class);
			// PerfectActivity receives "flag" set to true.
			intent.putExtra("flag", true);
			startActivity(intent);
			break;
		/**
		 * 找工作
		 */
		case R.id.tv_jobs:
			loadJobGroups();
			break;
		case R.id.tv_change_password:
			Intent pwdIntent = new Intent(activity, JustFragmentActivity.class);
			// JustFragmentActivity receives "flag" value 2.
			pwdIntent.putExtra("flag", 2);
			startActivity(pwdIntent);
			break;

		/* 问题反馈 */
		case R.id.tv_to_me:
			com.umeng.fb.a_2 agent = new com.umeng.fb.a_2(activity);
			com.umeng.fb.a.k comversation = agent.c();
			if (comversation == null) {
				comversation = new com.umeng.fb.a.k();
			}

			int gender = BaseApplication.currentUser.getGender();
			// Gender 0 maps to "male", 1 to "female", and any other value to "未知".
			if (gender == 0) {
				comversation.a("male");
			} else if (gender == 1) {
				comversation.a("female");
			} else {
				comversation.a("未知");
			}
			Map<String, String> contact = comversation.c();
			// When the conversation returns no map, a new one is made before the email, real name
			// and user id are added.
			if (contact == null)
				contact = new HashMap<String, String>();
			contact.put("user_email", BaseApplication.currentUser.getEmail());
			contact.put("user_realname", BaseApplication.currentUser.getRealname());
			contact.put("user_id", BaseApplication.currentUser.getUid() + "");
			comversation.a(contact);
			agent.a(comversation);
			agent.e();
			agent.d();
			break;
		/* 检查更新 */
		case R.id.tv_update:
			com.umeng.update.c.a();
			com.umeng.update.c.b();
			com.umeng.update.c.a(activity);
			KeyValuePairs<String, RequestHandle> kv = new KeyValuePairs<String, RequestHandle>();
			kv.setK("检查更新中...");
			// This dialog has no request handle because the update check is not an HttpClientPool
			// request; PersonalUpdateListener receives the outcome.
			kv.setV(null);
			activity.onFragmentEvent(kv, 1);
			com.umeng.update.c.a(new PersonalUpdateListener(this));

			break;
		/* 关于我们 */
		case R.id.tv_about_me:
			startActivity(new Intent(activity, AboutMeActivity.class));
			break;
		/* 注销 */
		case R.id.btn_logout:
			// The logout request is sent, but the token is cleared locally right away without
			// waiting for the response. The login screen is then opened and this activity
			// finished.
			HttpClientPool.getInstance().getJsonDefault(ApiUrls.LOGOUT_URL, null, new PersonalLogoutHandler(this));
			PrefsHelper.getInstance().putString("token", "");
			BaseApplication.token = "";
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			startActivity(loginIntent);
			activity.finish();
			break;
		/* 我的金币 */
		case R.id.tv_my_points:
			KeyValuePairs<String, RequestHandle> loadingDialog = new KeyValuePairs<String, RequestHandle>();
			loadingDialog.setK("加载中...");
			loadingDialog.setV(HttpClientPool.getInstance().request(ApiUrls.MY_POINTS_URL, null, mPointsHandler));
			// The dialog holds the coin request's handle, and the result goes to mPointsHandler.
			activity.onFragmentEvent(loadingDialog, 1);
			break;
		}
	}
}
